/*
 * Holds the shared addresses, storage keys and numeric codes used across the app, as public static
 * fields read by name. The base addresses end in a slash and the service paths have no leading
 * slash, so one can be appended to a base directly.
 */
package com.zq.zx.configs;

public class ZQConfig {

    public static String NAMESPACE = "http://ns.example/";
    public static String SERVICE_URL = "http://service.example/";
    public static String APP_URL = "http://apps.example/";
    public static String OTHER_SERVICE = "API/Other.asmx";
    public static String ARTICLE_SERVICE = "API/Article.asmx";
    public static String PROPOSAL_SERVICE = "API/Proposal.asmx";
    public static String USER_SERVICE = "API/User.asmx";
    public static String TOPIC_SERVICE = "API/Topic.asmx";
    public static String APPVERSION_SERVICE = "AppVersion.asmx";
    public static String AGREE_SERVICE = "AppUseAgree.asmx";
    /**
     * Key names under which the login and the three history lists are stored.
     */
    public static String LOGIN_KEY = "login_key";
    public static String HISTORY_ART_KEY = "history_art_key";
    public static String HISTORY_ADVICE_KEY = "history_advice_key";
    public static String HISTORY_CLUE_KEY = "history_clue_key";

    public static String ST_OPEN_FLAG = "css";

    /**
     * Each code has a distinct value: 100, 200, 300 and 500.
     */
    public static int REQUEST_CODE = 100;
    public static int RESULT_CODE = 200;
    public static int RESULT_FLAG = 300;
    public static int LOGIN_FAIL = 500;

}
