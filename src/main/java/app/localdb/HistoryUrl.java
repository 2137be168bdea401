/*
 * Holds one stored page entry, a URL and its title, mapped through the app's Table, Column and
 * PrimaryKey annotations to the HistoryUrl table, with id as the key.
 */
package app.localdb;

import com.meituan.robust.ChangeQuickRedirect;

import app.annotation.Column;
import app.annotation.PrimaryKey;
import app.annotation.Table;

@Table(name = "HistoryUrl")
public class HistoryUrl {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Column(name = "id")
    @PrimaryKey
    public int id;

    @Column(name = "url")
    public String url;

    @Column(name = "title")
    public String title;

    public HistoryUrl() {
    }

    /**
     * Leaves id at its default of 0 until setId is called.
     */
    public HistoryUrl(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
