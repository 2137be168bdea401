/*
 * Holds the app's storage folder names, preference and intent keys, and server endpoint URLs as
 * static fields. Each URL string is put together once, when the class is first loaded. Fields that
 * call getBaseUrl rely on BASE_URL having been set earlier in declaration order, and shopUrl lets
 * the system property shop.server replace the shop's prefix at that moment. The lower-case aliases
 * near the end copy the strings they name, so reassigning a source field later does not update
 * them. getBaseUrl and its two wrappers, by contrast, read BASE_URL on every call.
 */
package app.config2;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.util.Date;

public class ApiUrls
{
    /**
     * Computed from the external storage path when the class loads. It is not final, and CACHE_DIR
     * copies it only once, so the two can differ if this field is reassigned later.
     */
    public static String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "7788_WINE";
    public static final String LOCAL_DIR = "7788wineAssis/local";
    public static final String PHOTO_DIR = "7788wineAssis/photo";
    public static final String PHOTO_TEMP = "photo_temp";

    /**
     * Same folder name that ends ROOT_DIR.
     */
    public static final String WINE_FOLDER_NAME = "7788_WINE";
    public static final String PHOTO_LIBRARY_NAME = "我的手机图片库";

    public static final String APP_TAG = "m7788";
    public static int DEFAULT_STATE = 0;

    public static final String SOUND_KEY = "SOUND";
    public static final String SOUND_TIME = "SOUND_TIME";
    public static final String ALBUM_ORDER = "albumOrder";
    public static final String IMAGE_POSITION = "IMAGE_POSITION";
    public static final String IMAGE_LIST = "IMAGE_LIST";
    public static final String SHOP_NAME = "shopName";
    public static final String CAN_ZOOM = "canZoom";
    public static final String WINE_ACTION = "android.intent.action.7788.wine";
    public static final String SHAKE_KEY = "SHAKE";

    public static final String PROBAR_ACTION = "android.intent.action.probar";
    public static final String ATOS_ACTION = "android.intent.action.atos";
    public static final String NAME = "name";
    public static final String INDEX_MENU = "indexmenu";
    public static final String WAP_ACTION_TYPE = "wapActionType";
    public static final String WAP_FROM = "wapFrom";
    public static final String FLAG = "flag";
    public static final String FILE_NAME = "fName";
    public static final String POI_KEY = "POI";
    public static final String PA_KEY = "PA";
    public static final String PMN_KEY = "PMN";
    public static final String PPN_KEY = "PPN";
    public static final String PUI_KEY = "PUI";
    public static final String PP_KEY = "PP";
    public static final String PT_KEY = "PT";
    public static final String PBU_KEY = "PBU";
    public static final String PBJ_KEY = "PBJ";
    public static final String PLU_KEY = "PLU";
    public static final String SID_KEY = "SID";
    public static final String PID = "PID";
    public static final String TEMP_URL = "tempUrl";
    public static final String HISTORY_URL = "historyUrl";
    public static final String PARAMS = "params";
    public static final String TPID = "TPID";
    public static final String STP = "stp";
    public static final String ITLT_D_KEY = "itltD";
    public static final String ITLU_D_KEY = "itluD";
    public static final String ITLT_KEY = "itlt";
    public static final String ITLU_KEY = "itlu";
    public static final String ITLT2_KEY = "itlt2";
    public static final String ITLU2_KEY = "itlu2";
    public static final String ITRT_KEY = "itrt";
    public static final String ITRU_KEY = "itru";
    public static final String ITRN_KEY = "itrn";
    public static final String START_PAGE_KEY = "KEY_START_PAGE";
    public static final String BANNER_PAGE_KEY = "KEY_BANNER_PAGE";
    public static final String BANNER_TIME_KEY = "KEY_BANNER_TIME";
    public static final String BANNER_320X480_KEY = "KEY_BANNER_320X480";
    public static final String BANNER_1080X1920_KEY = "KEY_BANNER_1080X1920";
    public static final String BANNER_1152X1920_KEY = "KEY_BANNER_1152X1920";
    public static final String START_PAGE_320X480_KEY = "KEY_START_320X480";
    public static final String START_PAGE_1080X1920_KEY = "KEY_START_1080X1920";
    public static final String START_PAGE_1152X1920_KEY = "KEY_START_1152X1920";
    public static final String IS_FIRST_USE = "isFirstUse";
    public static final String IS_OPEN = "isopen";
    public static final String IS_LOCATION = "is_location";


    public static final String MACHINE_MODEL_NAME = "machineModelName";
    public static final String NEED_WATER = "needWater";
    public static final String HISTORY_SEARCH = "HISTORY_SEARCH";
    public static final String SHOP_BRAND_NAME = "陈酿酒坊";
    public static final String FIRST_START = "firstStart";
    public static final String SINGLE_PHOTO = "singlePhoto";
    public static final String SINGLE_PID = "singlePid";
    public static final String SINGLE_NAME = "singleName";
    public static final String SINGLE_DEGREE = "singleDegree";
    public static final String BACK_OR_FORWARD = "backOrForward";
    public static final String TOKEN = "token";
    /**
     * The prefix ends at the query key s0, so text a caller appends fills s0 before
     * ALL_LIST_URL_SUFFIX adds the fixed t2, t7, t8 and t9 parameters.
     */
    public static String ALL_LIST_URL_PREFIX = shopUrl("https://api.wineshop.example/new/all_0?s0=");
    public static String ALL_LIST_URL_SUFFIX = "&t2=0&t7=0&t8=0&t9=0";
    /**
     * Java runs static initializers top to bottom, so this must stay above every field that calls
     * getBaseUrl. A field placed earlier would read null and produce a URL beginning with the text
     * null.
     */
    public static String BASE_URL = shopUrl("https://api.wineshop.example/");
    /**
     * orderUrl and partnerOrderUrl near the end alias these two payment endpoints.
     */
    public static String SHOPER_SOFT_URL = getBaseUrl() + "mini/pay/99bill/99bill_insert_shoper_soft_m.php";
    public static String USER_SOFT_URL = getBaseUrl() + "mini/pay/99bill/99bill_insert_user_soft_m.php";
    public static String LOGIN_URL = getBaseUrl() + "api/login.php";
    public static final String SHOP_FILE_ID = "shopFileId";
    public static final String SHOP_KEEPER_ID = "shopKeeperId";
    public static final String USER_ID = "userId";
    public static final String DIRECTORY_CONFIG = "directoryConfig";
    public static String CHECK_NETWORK_URL = getBaseUrl() + "api/is_check_network.php";
    public static String CHECK_NETWORK_DATA_URL = getBaseUrl() + "api/check_network_data.php";
    public static String SET_START_PAGE_URL = getBaseUrl() + "api/set_start_page.php";
    public static String ANDROID_PATCH_URL = getBaseUrl() + "api/android_patch_get.php";
    public static final String NAME1 = "User-Agent1";
    public static final String DEFAULT_UA = "defaultUa";

    public static final String TEMP_IMAGE_DATA = "TEMP_IMAGE_DATA";
    public static final String UPLOAD_TEMP_IMAGE_DATA = "TEMP_IMAGE_DATA";
    public static final String UPLOAD_IMAGE = "UPLOAD_IMAGE";
    /**
     * The millisecond timestamp after the question mark is taken once at class load, so every use
     * in one process carries the same value rather than a fresh one per request.
     */
    public static String HUIKUANG_OWNER_URL = getBaseUrl() + "mini/shopstation/manager/owner_account/huikuang_list.php?" + new Date().getTime();
    public static String HUIKUANG_USER_URL = getBaseUrl() + "mini/user/account/huikuang_list.php?" + new Date().getTime();
    public static String DEVICE_REPORT_URL = getBaseUrl() + "api/devicereport.php?" + new Date().getTime();
    public static String MENU_LIST_URL = getBaseUrl() + "api/menulist.php?" + new Date().getTime();
    public static String MENU_TOP_LIST_URL = getBaseUrl() + "api/menu_top_list.php?" + new Date().getTime();
    public static String ALBUM_SCREEN_URL = getBaseUrl() + "/api/albumscreen_list.php?" + new Date().getTime();
    public static String APP_INFO_URL = getBaseUrl() + "api/get_app_info.php";
    public static String SET_BELL_TIME_URL = getBaseUrl() + "api/set_bell_time.php";
    public static String SET_HTTPS_URL = getBaseUrl() + "api/set_https.php";
    public static final String USER_AGENT_SUFFIX = " 7788lj/zyz";
    public static final String UNIQUE_ID = "uniqueID";
    public static final String APP_VALIDATE_CODE = "app_validate_code";
    public static final String URL_UPLOAD = "urlUpload";
    public static final String OPEN_UDID = "openUDID";
    public static final String OPERATION = "operation";
    public static final String COUNTRY = "country";
    public static final String LONGITUDE = "longitude";
    public static final String LOCALITY = "locality";
    public static final String LATITUDE = "latitude";
    public static final String SUB_LOCALITY = "subLocality";
    public static final String OS_VERSION = "osVersion";
    public static final String ADMIN_AREA = "administrativeArea";
    /**
     * Passed through shopUrl like the other absolute shop URLs, so it follows shop.server
     * directly. URLs built from getBaseUrl follow it only through BASE_URL.
     */
    public static String SHARE_CONTROL_URL = shopUrl("https://api.wineshop.example/new/api/share/shareControlAll");


    public static final String RECORD_PATH = "RECORD_PATH";
    public static final String RECORD_NAME = "RECORD_NAME";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String REFRESH_WEB = "refreshWeb";
    public static final String PRIVACY_POLICY_PAGE = "PRIVACY_POLICY_PAGE";
    public static final String IS_FIRST_LOCATION = "IS_FIRST_LOCATION";
    public static boolean ENABLE_FLAG = true;
    /**
     * The five zy endpoints share the new/api/zy path, and shopUrl redirects each one on its own.
     */
    public static String ZY_INIT_URL = shopUrl("https://api.wineshop.example/new/api/zy/init");
    public static String ZY_BANNER_URL = shopUrl("https://api.wineshop.example/new/api/zy/banner");
    public static String ZY_ANNOUNCEMENT_URL = shopUrl("https://api.wineshop.example/new/api/zy/announcement");
    public static String ZY_HOTSEARCH_URL = shopUrl("https://api.wineshop.example/new/api/zy/hotsearch");
    public static String ZY_WATERFALL_URL = shopUrl("https://api.wineshop.example/new/api/zy/waterfall");
    public static String PATH_LIST_URL = getBaseUrl() + "m/api/pathlist.php";
    public static String ZY_PAGE_DISTRIBUTION = "zyzPageDistribution";


    /** Policy-link titles and URLs (menu_top_list), read by the splash screen and ApiClient. */
    public static String POLICY_LINKS_URL = MENU_TOP_LIST_URL;
    /**
     * The string reference is copied at initialization, so this alias and POLICY_LINKS_URL keep
     * the original value even if MENU_TOP_LIST_URL is reassigned.
     */
    public static String primaryRouteUrl = MENU_TOP_LIST_URL;
    /** The index menu (menulist), cached as "indexmenu". */
    public static String INDEX_MENU_URL = MENU_LIST_URL;
    public static String secondaryRouteUrl = MENU_LIST_URL;
    public static String tertiaryRouteUrl = PATH_LIST_URL;
    /**
     * Each alias from here to shareInfoUrl likewise takes its value once from the field it names.
     */
    public static String jsonUrl = DEVICE_REPORT_URL;
    public static String encodedJsonUrl = CHECK_NETWORK_DATA_URL;
    public static String plainTextUrl = CHECK_NETWORK_URL;
    public static String timeoutTextUrl = SET_HTTPS_URL;
    /** The start-page pictures (set_start_page). */
    public static String quietTextUrl = SET_START_PAGE_URL;
    public static String orderUrl = SHOPER_SOFT_URL;
    /** For user ids starting with "u". */
    public static String partnerOrderUrl = USER_SOFT_URL;
    public static String shareInfoUrl = SHARE_CONTROL_URL;
    /** Where downloaded start-page pictures are kept (FileDownloader's "7788_WINE" folder). */
    public static String CACHE_DIR = ROOT_DIR;
    /** Set by the page: whether the native views may scroll. */
    public static boolean scrollEnabled = true;
    /** Set when a page starts loading. */
    public static boolean pageStarted;
    /** The waterfall tab last chosen on the home feed. */
    public static int selectedPosition;

    /**
     * The setting that points the shop's URLs at another server (e.g. the stand-in server): the system
     * property shop.server (such as http://127.0.0.1:8788/) replaces the shop's own prefix. Not set =
     * the URLs as given.
     */
    public static String shopUrl(String url) {
        // Read on every call, but the fields above call this only during class initialization, so
        // setting the property afterwards leaves them unchanged.
        String server = System.getProperty("shop.server");
        String shop = "https://api.wineshop.example/";
        // Returns the input untouched when no server is set, when it is empty, or when the URL
        // does not start with the shop prefix.
        if (server == null || server.isEmpty() || !url.startsWith(shop)) {
            return url;
        }
        return (server.endsWith("/") ? server : server + "/") + url.substring(shop.length());
    }

    /**
     * baseUrl and getShareUrl both delegate to getBaseUrl, so all three return the current
     * BASE_URL.
     */
    public static String baseUrl() {
        return getBaseUrl();
    }

    /** The page link that shares carry. */
    public static String getShareUrl() {
        return getBaseUrl();
    }

    /**
     * Reads BASE_URL on each call, so a reassignment takes effect for later callers but not for
     * the strings already built above.
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }
}
