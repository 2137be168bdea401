/*
 * Holds one upload progress record, mapped by annotations to the UploadProData table and keyed by
 * id. It carries total, current and failed counts along with date, file name, flag, remark and
 * type. uploadInfoList is the only field without a Column annotation, so it is not one of the
 * mapped columns.
 */
package app.localdb;

import com.m7788.entity.UploadInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

import app.annotation.Column;
import app.annotation.PrimaryKey;
import app.annotation.Table;

@Table(name = "UploadProData")
public class UploadProgress {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Column(name = "id")
    @PrimaryKey
    public int id;

    @Column(name = "total")
    public int total;

    @Column(name = "cur")
    public int cur;

    @Column(name = "failNum")
    public int failNum;

    @Column(name = "date")
    public String date;

    @Column(name = "fileName")
    public String fileName;

    @Column(name = "flag")
    public int flag;

    @Column(name = "remark")
    public String remark;

    @Column(name = "type")
    public String type;

    /**
     * Not a mapped column. setUploadInfoList stores the given list reference itself and
     * getUploadInfoList returns that same reference, so the caller and this object share one list.
     */
    public ArrayList<UploadInfo> uploadInfoList;

    public int getCur() {
        return cur;
    }

    public String getDate() {
        return date;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getId() {
        return id;
    }

    public ArrayList<UploadInfo> getUploadInfoList() {
        return uploadInfoList;
    }

    public String getRemark() {
        return remark;
    }

    public int getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFlag() {
        return flag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    public int getFailNum() {
        return failNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadInfoList(ArrayList<UploadInfo> uploadInfoList) {
        this.uploadInfoList = uploadInfoList;
    }
}
