// Stand-in for the bertsir ZBar library's scan result (cn.bertsir.zbar.Qr.ScanResult): the decoded text and
// the kind of decoder that found it.
package cn.bertsir.zbar.Qr;

public class ScanResult {
    public String content;
    public int type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
