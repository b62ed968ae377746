-- Tables that VideoUserLoadTask reads: the video users (account_console), the applications
-- (account_console_app) and which user may use which application (console_app).
create table account_console (
    id integer primary key,
    user_name varchar(64) not null unique,
    password varchar(128),
    priority integer not null default 0,
    status integer not null default 1,
    op_flag integer not null default 1
);
create table account_console_app (
    id integer primary key,
    app_name varchar(64) not null unique
);
create table console_app (
    account_console_id integer not null references account_console (id),
    console_app_id integer not null references account_console_app (id),
    primary key (account_console_id, console_app_id)
);
