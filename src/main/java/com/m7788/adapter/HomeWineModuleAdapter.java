package com.m7788.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.m7788.activity.IndexScreenActivity;
import com.m7788.entity.InitBean;
import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u001b\u0012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u001a\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u00032\b\u0010\f\u001a\u0004\u0018\u00010\u0002H\u0014R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lcom/m7788/adapter/HomeWineModuleAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/m7788/entity/InitBean$DataBean$GuideBean$ListBean;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "datas", "", "indexScreenActivity", "Lcom/m7788/activity/IndexScreenActivity;", "(Ljava/util/List;Lcom/m7788/activity/IndexScreenActivity;)V", "convert", "", "helper", "item", "app_release"}, k = 1, mv = {1, 1, 15})
public final class HomeWineModuleAdapter extends BaseQuickAdapter<InitBean.DataBean.GuideBean.ListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public IndexScreenActivity indexScreenActivity;

    public HomeWineModuleAdapter(@NotNull List<? extends InitBean.DataBean.GuideBean.ListBean> datas, @NotNull IndexScreenActivity indexScreenActivity) {
        super(R.layout.item_module_adapter, (List<InitBean.DataBean.GuideBean.ListBean>) datas);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @Nullable InitBean.DataBean.GuideBean.ListBean listBean) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, listBean}, this, changeQuickRedirect, false, 416, new Class[]{BaseViewHolder.class, InitBean.DataBean.GuideBean.ListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        if (listBean != null) {
            baseViewHolder.setText(R.id.home_module_name, listBean.getTitle());
            baseViewHolder.setText(R.id.home_module_number, listBean.getTotal_stat());
            RelativeLayout relativeLayout = (RelativeLayout) baseViewHolder.getView(R.id.rl_image);
            Glide.with(this.mContext).load(listBean.getIcon()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) baseViewHolder.getView(R.id.home_module_pic));
            RelativeLayout imageLayout = (RelativeLayout) baseViewHolder.getView(R.id.rl_image);
            imageLayout.setOnClickListener(new HomeWineModuleAdapter$ModuleClickListener(listBean));
        }
    }
}
