/*
 * Keeps an in-memory cache of video user records read from a database, keyed by user name, and
 * answers priority and active-status lookups from it. Static init(int) builds a pooled DataSource
 * from a classpath properties file, loads every row once, then schedules another instance on a
 * daemon Timer to reload after nsec seconds. Each full load stores every row in the cache and
 * writes back that row's op_flag. The cache, data source, delay and last task are all static, so
 * the static lookups depend on init(int) having run first.
 */
package com.caltaza.common.video.user;

import com.caltaza.common.config.ExConfig;
import com.caltaza.common.db.pooling.DbPoolUtil;
import com.caltaza.common.exception.Ex;
import com.whirlycott.cache.Cache;
import com.whirlycott.cache.CacheConfiguration;
import com.whirlycott.cache.CacheException;
import com.whirlycott.cache.CacheManager;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * A TimerTask whose run performs a full reload; every instance shares the static cache and data
 * source.
 */
public class VideoUserLoadTask extends TimerTask {

    private static Logger logger = Logger.getLogger(VideoUserLoadTask.class);
    /**
     * Reassigned by every constructor, so the static lookups read the cache built by the most
     * recently created instance.
     */
    private static Cache videoUserCache;
    private static CacheManager cacheManager;
    private static VideoUserLoadTask videoUserTask;
    private String m_conf;
    /**
     * Reload delay in seconds, set by init(int) and read by init(boolean); for example 60 becomes
     * 60000 milliseconds for the Timer.
     */
    private static int nsec;
    private static DataSource dataSource;


    /**
     * Creating a task also replaces the shared data source. On CacheException the cache field
     * keeps its previous value, which is null on the first call, and only a warning is logged.
     */
    public VideoUserLoadTask(DataSource dataSource) {
        VideoUserLoadTask.dataSource = dataSource;
        try {
            cacheManager = CacheManager.getInstance();
            CacheConfiguration cacheConfig = new CacheConfiguration();
            cacheConfig.setName("videouser");
            cacheConfig.setMaxSize(100000);
            videoUserCache = cacheManager.createCache(cacheConfig);
        } catch (CacheException e) {
            logger.warn("videouser init failed for ", e);
        }
    }

    /**
     * init VideoUser
     */
    public void init(boolean isUpdate) {
        // True loads only the rows chosen by the flag-and-status query and then schedules a new
        // instance to run once after nsec seconds; false reloads all rows without scheduling.
        if (isUpdate) {
            getUpdate();
            Timer timer = new Timer(true);
            videoUserTask = new VideoUserLoadTask(dataSource);
            // A daemon Timer does not keep the JVM alive, and schedule with a single delay runs
            // the task only once.
            timer.schedule(videoUserTask, nsec * 1000);
        } else {
            getAll();
        }
    }

    /**
     * get Update From   Table Account_Console
     */
    private void getUpdate() {
        VideoUserBean bean;
        ResultSet result = null;
        try (Connection conn = dataSource.getConnection()) {
            Statement statement = conn.createStatement();

            statement.setFetchSize(200);
            result = statement.executeQuery(new VideoUserBean().toSelectFlagAndStatusSql());
            while (result.next()) {
                bean = getSqlToVideoUserBean(result);
                // Storing under the user name replaces any earlier entry, so for duplicate names
                // the last row read wins.
                videoUserCache.store(bean.getUser_name(), bean);
            }
        } catch (SQLException e) {
            logger.warn("VideoUserBean update OpFlag error.", e);
        }
    }

    /**
     * get All From  Table Account_Console
     */
    private void getAll() {
        VideoUserBean bean;
        ResultSet result = null;
        try (Connection conn = dataSource.getConnection()) {
            Statement statement = conn.createStatement();
            result = statement.executeQuery(new VideoUserBean().toSelectAllSql());
            while (result.next()) {
                bean = getSqlToVideoUserBean(result);
                videoUserCache.store(bean.getUser_name(), bean);
                // Each loaded row is written back by its id, opening a separate connection per
                // row.
                updateOpFlag(bean);
            }
            result.close();
            statement.close();
        } catch (SQLException e) {
            logger.warn("VideoUserBean getALl VideoUserBean Object error.", e);
        }
    }


    /**
     * Timer entry point, which runs the full load rather than the flag-based update.
     */
    public void run() {
        init(false);
    }

    public static int getUserPriority(String userid) {
        int result = 0;
        // A user absent from the cache gets priority 0.
        if (videoUserCache.retrieve(userid) != null) {
            VideoUserBean bean = (VideoUserBean) videoUserCache.retrieve(userid);
            result = bean.getPriority();
        }
        return result;
    }

    public static boolean checkUser(String userid) {
        boolean result = false;
        if (videoUserCache.retrieve(userid) != null) {
            VideoUserBean bean = (VideoUserBean) videoUserCache.retrieve(userid);
            // Only status 1 counts as active; a missing user or any other status gives false.
            if (bean.getStatus() == 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Reads the database directly, not the cache, and returns true if any row links the user name
     * to the app name; an SQL error is logged and gives false.
     */
    public static boolean checkUserOFApp(String userid, String app) {
        boolean result = false;
        ResultSet rs;
        try (Connection conn = dataSource.getConnection()) {
            PreparedStatement statement = conn.prepareStatement(getUserAndApp(userid, app));
            statement.setString(1, userid);
            statement.setString(2, app);
            rs = statement.executeQuery();
            if (rs.next()) {
                result = true;
            }
        } catch (SQLException e) {
            logger.warn("VideoUserBean update op_flag error.", e);
        }
        return result;
    }

    /**
     * builds the query for the user and app; both are bound as parameters
     */
    private static String getUserAndApp(String userid, String app) {
        // The arguments are not placed in the text; the caller binds the two placeholders, user
        // name first and app name second.
        StringBuffer result = new StringBuffer();
        result.append("select c.id from console_app as a, account_console as b ,account_console_app as c where b.user_name=? and  c.app_name=? and a.account_console_id=b.id and a.console_app_id=c.id ");
        return result.toString();
    }


    /**
     * update the op_flag of the user record
     *
     * @param bean VideoUserBean
     */
    private boolean updateOpFlag(VideoUserBean bean) {

        boolean result = false;
        try (Connection conn = dataSource.getConnection()) {
            PreparedStatement statement = conn.prepareStatement(bean.toUpdateOpFlagSql());
            statement.setInt(1, bean.getId());
            int rows = statement.executeUpdate();
            if (rows >= 1) {
                result = true;
            }
            statement.close();

        } catch (SQLException e) {
            logger.warn("VideoUserBean update op_flag error.", e);
        }
        return result;
    }

    /**
     * query the database by sql string
     */
    private ResultSet queryVideoUserBySql(String sql) {
        // Returns null when the query fails, so a caller has to check before reading.
        ResultSet result = null;
        try {
            Statement statement = dataSource.getConnection().createStatement();
            result = statement.executeQuery(sql);
        } catch (SQLException e) {
            logger.warn("VideoUserLoad Task Query Video User  error.sql:" + sql, e);
        }
        return result;
    }

    /**
     * transfer the resultset to the userbean
     *
     * @param resultSet return the object of resultset
     * @return VideoUserBean
     */
    private VideoUserBean getSqlToVideoUserBean(ResultSet resultSet) {
        // If a column read fails, the error is logged and the bean is still returned, with the
        // fields after that column left unset.
        VideoUserBean result = new VideoUserBean();
        try {
            result.setId(resultSet.getInt("id"));
            result.setOpflag(resultSet.getInt("op_flag"));
            result.setPriority(resultSet.getInt("priority"));
            result.setPassword(resultSet.getString("password"));
            result.setStatus(resultSet.getInt("status"));
            result.setUser_name(resultSet.getString("user_name"));
        }
        catch (SQLException e) {
            logger.warn("Get VideoUserBean of DataSource  error.", e);
        }

        return result;
    }

    public static void init(int nsec) {

        Timer timer = new Timer(true);
        try {
            // On failure only a warning is logged, and dataSource keeps its previous value for the
            // load that follows.
            initDataSource();
        } catch (Ex ex) {
            logger.warn("VideoUserBean init DataSource error.", ex);
        }
        videoUserTask = new VideoUserLoadTask(dataSource);
        VideoUserLoadTask.nsec = nsec;
        // Loads all rows before scheduling, so the cache is already filled when this method
        // returns, unless loading failed.
        videoUserTask.init(false);
        // Schedules one more full reload; with nsec 30 it runs once after 30000 milliseconds.
        timer.schedule(new VideoUserLoadTask(dataSource), nsec * 1000);
    }


    private static void initDataSource() throws Ex {
        // Current time plus a random number gives each call a distinct pool context name.
        String context = "videodataSource-" + System.currentTimeMillis() + Math.random();
        DbPoolUtil pool = new DbPoolUtil(context);
        try {
            Properties prop = new Properties();
            // If the resource is absent, getResource returns null and the call that follows
            // throws; the catch below wraps that too.
            try (InputStream in = VideoUserLoadTask.class.getResource("/videodatasource.properties").openStream()) {
                prop.load(in);
            }
            pool.setupNoDesDriver(prop.getProperty("jdbc.driverClass"),
                    prop.getProperty("jdbc.url"),
                    prop.getProperty("jdbc.user"),
                    prop.getProperty("jdbc.password"));
            dataSource = pool.getDataSource();
        }
        catch (Exception x) {
            // Any setup failure, such as a bad driver class or an unreadable file, is rethrown as
            // ExConfig.
            throw (ExConfig) new ExConfig().set(x);
        }
    }

    /**
     * Returns the task created by the most recent init call, or null before any.
     */
    public static VideoUserLoadTask getVideoUserLoadTask() {
        return videoUserTask;
    }
}
