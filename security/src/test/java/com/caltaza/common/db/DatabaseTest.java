/*
 * Runs the database layer against a live PostgreSQL: data sources built from parsed jdbc elements,
 * SQL taken from a resource bundle, script execution, the DbPoolUtil and DbNewPoolUtil pools, and
 * the video-user cache. Passwords in configs come from encrypted, which reads a pool class's
 * private Str_password key by reflection and encrypts with it. That way each config holds what the
 * pool will decrypt. The video-user test builds its tables from videouser.sql and checks both the
 * cache and the op_flag column it resets.
 */
package com.caltaza.common.db;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.config.ConfigParser;
import com.caltaza.common.db.pooling.DbNewPoolUtil;
import com.caltaza.common.db.pooling.DbPoolUtil;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.security.DesEncrypterAsPassword;
import com.caltaza.common.video.user.VideoUserLoadTask;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Duration;

import org.junit.jupiter.api.Test;

/**
 * Needs the local PostgreSQL with role and database "security" (password "security"), as
 * .ci/run and the README set it up.
 */
class DatabaseTest {
    static final String URL = "jdbc:postgresql://localhost:5432/security";

    /**
     * Str_password is static, so get(null) reads it without an instance. A password must be
     * encrypted with the key of the pool class that will use it.
     */
    static String encrypted(Class pool, String password) throws Exception {
        java.lang.reflect.Field key = pool.getDeclaredField("Str_password");
        key.setAccessible(true);
        return new String(new DesEncrypterAsPassword((String) key.get(null)).encrypt(password.getBytes()));
    }

    static Connection connect() throws Exception {
        return DriverManager.getConnection(URL, "security", "security");
    }

    /**
     * Reads the first column of the first row, and callers pass only queries that return one row.
     */
    static int count(Connection conn, String sql) throws Exception {
        ResultSet rs = conn.createStatement().executeQuery(sql);
        rs.next();
        return rs.getInt(1);
    }

    @Test
    void dataSourcesFromAParsedConfig() throws Exception {
        // The two entries share driver, URL and user and differ only in name and password; "bad"
        // carries an encrypted wrong password.
        String jdbc = "<jdbc driverClass=\"org.postgresql.Driver\" dbUrl=\"" + URL + "\" dbUser=\"security\" ";
        byte[] config = ("<ichange>" + jdbc + "jdbcName=\"good\" password=\"" + encrypted(DbPoolUtil.class, "security") + "\"/>"
                + jdbc + "jdbcName=\"bad\" password=\"" + encrypted(DbPoolUtil.class, "wrong") + "\"/></ichange>").getBytes();

        DataSourceFactory.init(new ConfigParser(new ByteArrayInputStream(config)).getRoot().getAllJdbcs(), 60000);
        // The entry is named "good" in the config but found as "GOOD", so this factory matches
        // names regardless of case.
        try (Connection conn = DataSourceFactory.findDataSource("GOOD").getConnection()) {
            assertEquals(1, count(conn, "select 1"));
        }
        assertNull(DataSourceFactory.findDataSource("unknown"));
        // A data source whose login fails is still registered: getConnection returns null and
        // isOkay returns false, with no exception.
        assertNull(DataSourceFactory.findDataSource("bad").getConnection());
        assertFalse(DataSourceFactory.findDataSource("bad").isOkay());

        // The same bytes feed the stp parser and factory, which read the same jdbc attributes.
        com.caltaza.common.db.stp.DataSourceFactory.init(new com.caltaza.common.config.stp.ConfigParser(
                new ByteArrayInputStream(config)).getRoot().getAllJdbcs(), 60000);
        try (Connection conn = com.caltaza.common.db.stp.DataSourceFactory.findDataSource("good").getConnection()) {
            assertEquals(1, count(conn, "select 1"));
        }
        assertNull(com.caltaza.common.db.stp.DataSourceFactory.findDataSource("bad").getConnection());
    }

    @Test
    void queryFromABundleWithParameters() throws Exception {
        try (Connection conn = connect()) {
            // The key names a bundle and an entry in it, split at the colon. The parameter "7" is
            // bound into the echo statement, whose column n comes back as 8.
            ResultSet rs = DatabaseUtil.query(conn, "com.caltaza.common.db.TestSql:echo", new String[] {"7"});
            assertTrue(rs.next());
            assertEquals(8, rs.getInt("n"));
            // An entry that the bundle lacks raises Ex.
            assertThrows(Ex.class, () -> DatabaseUtil.query(conn, "com.caltaza.common.db.TestSql:missing", null));
        }
    }

    @Test
    void scriptRunsEachStatementAndGoesOnPastAFailingOne() throws Exception {
        try (Connection conn = connect()) {
            // The third statement targets a table that doesn't exist. execute goes on past it, so
            // rows 1 and 3 are stored and the count is 2.
            DatabaseUtil.execute(conn, new StringReader("create temporary table script_t (n integer);\n"
                    + "insert into script_t values (1);\ninsert into no_such_table values (2);\ninsert into script_t values (3);\n"));
            assertEquals(2, count(conn, "select count(*) from script_t"));
        }
    }

    @Test
    void proxoolPoolConnection() throws Exception {
        DbNewPoolUtil pool = new DbNewPoolUtil("proxooltest");
        pool.setupDriver("org.postgresql.Driver", URL, "security", encrypted(DbNewPoolUtil.class, "security"));
        try (Connection conn = pool.getConnection()) {
            assertEquals(1, count(conn, "select 1"));
        }
        pool.release();
    }

    /**
     * With a wrong password both pools throw Ex from getConnection, unlike the data source above,
     * which returns null.
     */
    @Test
    void poolsThrowWhenNoConnectionCanBeMade() throws Exception {
        DbPoolUtil dbcp = new DbPoolUtil("dbcpwrong");
        dbcp.setupDriver("org.postgresql.Driver", URL, "security", encrypted(DbPoolUtil.class, "wrong"));
        assertThrows(Ex.class, dbcp::getConnection);
        DbNewPoolUtil proxool = new DbNewPoolUtil("proxoolwrong");
        proxool.setupDriver("org.postgresql.Driver", URL, "security", encrypted(DbNewPoolUtil.class, "wrong"));
        assertThrows(Ex.class, proxool::getConnection);
        proxool.release();
    }

    @Test
    void videoUsersLoadAndUpdate() throws Exception {
        try (Connection conn = connect()) {
            // Drops all three tables so that videouser.sql can create them afresh on each run.
            DatabaseUtil.execute(conn, "drop table if exists console_app, account_console_app, account_console");
            DatabaseUtil.execute(conn, new InputStreamReader(getClass().getResourceAsStream("/videouser.sql")));
            // alice is active (status 1) with priority 2, bob is inactive (status 0), and both
            // start with op_flag 1, the changed mark.
            DatabaseUtil.execute(conn, "insert into account_console (id, user_name, password, priority, status, op_flag)"
                    + " values (1, 'alice', 'pw', 2, 1, 1), (2, 'bob', 'pw', 0, 0, 1)");
            // These two rows give alice access to the app named camera, as checkUserOFApp asserts
            // below.
            DatabaseUtil.execute(conn, "insert into account_console_app values (1, 'camera')");
            DatabaseUtil.execute(conn, "insert into console_app values (1, 1)");
            // more users, and more checks, than the pool holds connections
            java.lang.reflect.Field size = DbPoolUtil.class.getDeclaredField("Int_MaxActivePoolSize");
            size.setAccessible(true);
            // The pool's maximum plus 10 sets the number of extra users and of checks. If a check
            // kept its connection, the loop would block and the 30-second preemptive timeout would
            // fail the test.
            int more = (Integer) size.get(null) + 10;
            // generate_series adds ids 3 through 2 + more, named user3 onward, each active and
            // flagged as changed.
            DatabaseUtil.execute(conn, "insert into account_console (id, user_name, status, op_flag)"
                    + " select n, 'user' || n, 1, 1 from generate_series(3, " + (2 + more) + ") n");

            assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
                VideoUserLoadTask.init(3600);
                for (int i = 0; i < more; i++) {
                    assertTrue(VideoUserLoadTask.checkUserOFApp("alice", "camera"));
                }
            });
            // The last generated user being found shows the whole series was loaded.
            assertTrue(VideoUserLoadTask.checkUser("user" + (2 + more)));
            assertTrue(VideoUserLoadTask.checkUser("alice"));
            assertFalse(VideoUserLoadTask.checkUser("bob"));
            assertFalse(VideoUserLoadTask.checkUser("nobody"));
            assertEquals(2, VideoUserLoadTask.getUserPriority("alice"));
            // A user who isn't cached gets priority 0.
            assertEquals(0, VideoUserLoadTask.getUserPriority("nobody"));
            assertTrue(VideoUserLoadTask.checkUserOFApp("alice", "camera"));
            assertFalse(VideoUserLoadTask.checkUserOFApp("bob", "camera"));
            // After the load no row keeps op_flag 1, so each loaded user was marked back as
            // loaded.
            assertEquals(0, count(conn, "select count(*) from account_console where op_flag = 1"));

            // Activates bob and flags him as changed. Calling init(true) on the running task then
            // picks him up without waiting for the 3600 period.
            DatabaseUtil.execute(conn, "update account_console set status = 1, op_flag = 1 where user_name = 'bob'");
            VideoUserLoadTask.getVideoUserLoadTask().init(true);
            assertTrue(VideoUserLoadTask.checkUser("bob"));
        }
    }
}
