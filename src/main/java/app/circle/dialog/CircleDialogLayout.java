/*
 * Lists what a dialog layout exposes to the code that drives it: the root view, each region
 * (header, title, message, content, progress, buttons), the parameter objects for its frames,
 * progress bar, header, footer and text, and a way to close the dialog. Implementers decide how
 * each view and parameter object is produced.
 */
package app.circle.dialog;

import android.view.View;

import ca.DialogButtonParams;
import ca.DialogLayoutParams;
import ca.DialogProgressParams;

public interface CircleDialogLayout {

    View getView();

    /**
     * @return 标题区域
     */
    View getHeaderView();

    /**
     * @return 标题文本
     */
    View getTitleView();

    /**
     * @return 副标题文本
     */
    View getMessageView();

    /**
     * @return 子内容区域
     */
    View getContentView();

    /**
     * 进度条
     */
    View getProgressView();


    /**
     * @return 操作按钮区域
     */
    View getButtonView();

    /**
     * @return 积极按钮
     */
    View getPositiveView();

    /**
     * @return 消极按钮
     */
    View getNegativeView();

    /**
     * 获取顶部框架参数
     */
    DialogLayoutParams getTopParams();

    DialogLayoutParams getBodyParams();

    /**
     * 获取底部框架参数
     */
    DialogLayoutParams getBottomParams();

    DialogProgressParams getProgressParams();

    /**
     * 获取头参数
     */
    DialogButtonParams getHeaderParams();

    /**
     * 获取脚参数
     */
    DialogButtonParams getFooterParams();

    DialogProgressParams getTextParams();

    /**
     * 关闭对话框
     */
    void dismissDialog();
}
