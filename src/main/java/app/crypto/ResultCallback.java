package app.crypto;

import java.util.ArrayList;

/**
 * Every result arrives with an error code, as one string or a list.
 */
public interface ResultCallback {
    /**
     * 单个回调
     *
     * @param result
     */
    void onResult(int errorCode, String result);

    /**
     * 多个回调
     *
     * @param errorCode
     * @param result
     */
    void onResults(int errorCode, ArrayList<String> result);
}
