package server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the shop's stand-in server once for the test JVM, before any test class loads the app, so
 * that the shop.server setting (read once by app.config2.ApiUrls) names it in every test.
 */
public class ShopServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        ShopServer.start();
    }

    /** The files the stand-in server keeps now, each with the time it was written: taken before a test acts. */
    public static Map<File, Long> kept() {
        Map<File, Long> kept = new HashMap<>();
        File[] files = ShopServer.storeDir().listFiles();
        for (File file : files == null ? new File[0] : files) {
            kept.put(file, file.lastModified());
        }
        return kept;
    }

    /**
     * The POSTs to path (e.g. "upload/photos_ok.php") kept after the snapshot before was taken: new files, or files
     * that this run wrote again (the server's numbering restarts each run); in the order they came.
     */
    public static List<File> keptSince(Map<File, Long> before, String path) {
        List<File> posts = new ArrayList<>();
        for (Map.Entry<File, Long> file : kept().entrySet()) {
            if (file.getKey().getName().endsWith("-" + path.replace('/', '_') + ".txt") && !file.getValue().equals(before.get(file.getKey()))) {
                posts.add(file.getKey());
            }
        }
        posts.sort((a, b) -> Integer.compare(number(a), number(b)));
        return posts;
    }

    private static int number(File post) {
        return Integer.parseInt(post.getName().substring(0, post.getName().indexOf('-')));
    }
}
