/*
 * Supplies DiffUtil with the comparisons between an old and a new list of shop items. DiffUtil
 * reads both sizes, pairs entries with areItemsTheSame, checks matched pairs with
 * areContentsTheSame, and asks getChangePayload for pairs whose contents differ. All of these
 * methods read the shared oldList and newList fields by index, so both lists must stay unchanged
 * while a diff runs. Each method first offers the call to a Robust patch through
 * changeQuickRedirect and uses the patch's result when it reports isSupported.
 */
package app.ui.adapter;

import android.os.Bundle;

import com.m7788.entity.ShopInfoDataBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.support.v7.util.DiffUtil;

public final class DiffCallback extends DiffUtil.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The positions DiffUtil passes in are indices into these two lists, bounded by the sizes the
     * two size methods report.
     */
    @NotNull
    public ArrayList<ShopInfoDataBean.DataBean.ListBean> oldList;
    @NotNull
    public ArrayList<ShopInfoDataBean.DataBean.ListBean> newList;

    /**
     * Replaces the list compared as the new one. A null argument makes the Kotlin intrinsic check
     * throw before the field changes.
     */
    public final void setNewList(@NotNull ArrayList<ShopInfoDataBean.DataBean.ListBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 405, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.newList = list;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition,int newItemPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldItemPosition, newItemPosition}, this, changeQuickRedirect, false, 402, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            ShopInfoDataBean.DataBean.ListBean oldItem = (ShopInfoDataBean.DataBean.ListBean) this.oldList.get(oldItemPosition);
            // A null element at this index throws here instead of being compared.
            Intrinsics.checkExpressionValueIsNotNull(oldItem, "oldList[p0]");
            ShopInfoDataBean.DataBean.ListBean newItem = (ShopInfoDataBean.DataBean.ListBean) this.newList.get(newItemPosition);
            Intrinsics.checkExpressionValueIsNotNull(newItem, "newList[p1]");
            // areEqual is null-safe and otherwise calls ListBean.equals, so what counts as changed
            // content is decided by that equals method.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition,int newItemPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldItemPosition, newItemPosition}, this, changeQuickRedirect, false, 399, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Item identity is the runtime class alone, and the old element is not null-checked
            // before getClass. For lists of plain ListBean objects, every pair matches here, so
            // change detection rests on areContentsTheSame.
            Class               oldClass = this.oldList.get(oldItemPosition).getClass();
            ShopInfoDataBean.DataBean.ListBean newItem = (ShopInfoDataBean.DataBean.ListBean) this.newList.get(newItemPosition);
            Class               newClass = newItem.getClass();
            return Intrinsics.areEqual(oldClass, newClass);
        }
    }

    public final void setOldList(@NotNull ArrayList<ShopInfoDataBean.DataBean.ListBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 404, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.oldList = list;
    }

    @Override
    @Nullable
    public Object getChangePayload(int oldItemPosition,int newItemPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldItemPosition, newItemPosition}, this, changeQuickRedirect, false, 403, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            ShopInfoDataBean.DataBean.ListBean oldItem = (ShopInfoDataBean.DataBean.ListBean) this.oldList.get(oldItemPosition);
            Intrinsics.checkExpressionValueIsNotNull(oldItem, "oldList[oldItemPosition]");
            ShopInfoDataBean.DataBean.ListBean newItem = (ShopInfoDataBean.DataBean.ListBean) this.newList.get(newItemPosition);
            Intrinsics.checkExpressionValueIsNotNull(newItem, "newList[newItemPosition]");
            // The Bundle is built fresh for each pair, so keys from an earlier pair never carry
            // over.
            Bundle              payload = new Bundle();
            // The name is added only when it has changed. Otherwise an empty Bundle is returned,
            // never null.
            if (!oldItem.getP_name().equals(newItem.getP_name())) {
                payload.putString("p_name", newItem.getP_name());
            }

            return payload;
        }
    }

    @NotNull
    public final ArrayList<ShopInfoDataBean.DataBean.ListBean> getNewList() {
        return this.newList;
    }

    @Override
    public int getNewListSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 401, new Class[0], Integer.TYPE);
        // Reports the size of the new list, from the patch's result when it is supported or from
        // newList itself.
        return result.isSupported ? ((Integer) result.result).intValue() : this.newList.size();
    }

    @NotNull
    public final ArrayList<ShopInfoDataBean.DataBean.ListBean> getOldList() {
        return this.oldList;
    }

    @Override
    public int getOldListSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 400, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : this.oldList.size();
    }

    /**
     * Both lists are required. A null argument throws from the intrinsic check, and the lists are
     * stored as given, not copied.
     */
    public DiffCallback(@NotNull ArrayList<ShopInfoDataBean.DataBean.ListBean> oldList,@NotNull ArrayList<ShopInfoDataBean.DataBean.ListBean> newList) {
        super();
        Intrinsics.checkParameterIsNotNull(oldList, "oldList");
        Intrinsics.checkParameterIsNotNull(newList, "newList");
        this.oldList = oldList;
        this.newList = newList;
    }
}
