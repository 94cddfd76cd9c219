package com.quaravia.extras.constants;

/**
 * Constants used throughout the application.
 */
public class ExtrasConstants {
    /**
     * Key to store list of users in ServletContext.
     */
    public static final String USERS_KEY = "com.quaravia.extras.users";
    /**
     * Key to store user information in HTTP session.
     */
    public static final String CURRENT_USER_KEY = "userInfo";
    /**
     * Key to store user prefered city code in HTTP session.
     */
    public static final String CURRENT_USER_CITY_CODE = "cityCode";
    /**
     * Key to store user prefered city name in HTTP session.
     */
    public static final String CURRENT_USER_CITY_NAME = "cityName";
    /**
     * Key to store bread crumbs in HTTP session.
     */
    public static final String BREAD_CRUMB_KEY = "breadcrumbs";
    /**
     * Key to store current menu.
     */
    public static final String CURRENT_MENU_KEY = "currentMenu";
    /**
     * Key to manage auto-login state in HTTP session.
     */
    public static final String REMEMBER_ME_ENABLED = "rememberMeEnabled";
    /**
     * Key to manage preferred locale in HTTP session.
     */
    public static final String PREFERRED_LOCALE_KEY = "org.apache.struts2.action.LOCALE";
    /**
     * Flag set when user first registered
     */
    public static final String JUST_REGISTERED = "registered";
    /**
     * Key to store user counter in servlet context.
     */
    public static final String COUNT_KEY = "userCounter";
    /**
     * default page size
     */
    public static final int PAGE_SIZE = 20;
    /**
     * max size per page
     */
    public static final int PAGE_SIZE_MAX = 100;
    /**
     * acegi role for system admin
     */
    public static final String ROLE_SUPER_ADMIN = "SYSTEM";
    /**
     * acegi role for anonymouse
     */
    public static final String ROLE_ANONYMOUSE = "PUBLIC";
    /**
     * acegi role for user-defined user roles
     */
    public static final String ROLE_USER = "USERS";
    /**
     * An HTML entity, so it shows as " > " only where it is written into markup unescaped; escaped
     * output prints the entity text itself.
     */
    public static final String BREADCRUMB_SEP = " &gt; ";
    public static final String BUNDLE_KEY = "ApplicationResources";
    public static final String APP_CONFIG = "appConfig";
    public static final String CSS_THEME = "theme";
    public static final String CSS_ADMIN_THEME = "adminTheme";
    public static final String ENCODING_EMAIL = "UTF-8";
    public static final String ENCODING_VM_FILE = "UTF-8";
    /**
     * Read once when the class loads: "/" on Unix-like systems, a backslash on Windows.
     */
    public static final String FILE_SEP = System.getProperty("file.separator");
    /**
     * User home directory followed by the file separator.
     */
    public static final String USER_HOME = System.getProperty("user.home")
            + FILE_SEP;
    /**
     * As an Ant-style path pattern, "**" spans any number of directories and "*.*" needs a dot in
     * the last segment, so "/a/b/page.html" matches and "/a/b" does not.
     */
    public static final String FULL_ACCESS_PATTERN = "/**/*.*";
    public static final String DEFAULT_PASSWORD = "1234";
    /**
     * Beijing
     */
    public static final String DEFAULT_CITY_CODE = "110100";
    /**
     * shop category root id
     */
    public static final Long SHOP_ROOT_CATEGORY_ID = 102L;
}
