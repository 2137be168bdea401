/*
 * Stand-in for the CircleDialog library's dialog parameters (com.mylhyl.circledialog.CircleParams,
 * not served): the window settings, the input settings and the dialog's listeners, handed to the
 * dialog fragment in its arguments (a Parcelable; the listeners stay with the instance).
 */
package com.mylhyl.circledialog;

import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.InputParams;

public class CircleParams implements Parcelable {
    public DialogParams dialogParams = new DialogParams();
    public InputParams inputParams;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnShowListener showListener;

    public CircleParams() {
    }

    protected CircleParams(Parcel in) {
        dialogParams = (DialogParams) in.readSerializable();
        inputParams = (InputParams) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(dialogParams);
        dest.writeSerializable(inputParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CircleParams> CREATOR = new Creator<CircleParams>() {
        @Override
        public CircleParams createFromParcel(Parcel in) {
            return new CircleParams(in);
        }

        @Override
        public CircleParams[] newArray(int size) {
            return new CircleParams[size];
        }
    };
}
