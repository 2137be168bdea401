/*
 * Shows a navigation popup with four sections, each a button label over a four-column grid of
 * sub-entries. The constructor copies the titles and sub-lists from the first four nav entries in
 * order (0 move, 1 shop, 2 news, 3 else). It then looks up the views, labels the buttons and
 * attaches one NavAdapter per section. initData must run before initView, because initView reads
 * the titles and initAdapters reads the lists.
 */
package com.m7788.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.m7788.adapter.NavAdapter;
import com.m7788.entity.InitBean;
import com.m7788.wine.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupSlide extends BasePopupWindow implements View.OnClickListener {
    public RecyclerView rvMove;
    public RecyclerView rvShop;
    public RecyclerView rvNews;
    public RecyclerView rvElse;
    public Button navMove;
    public Button navShop;
    public Button navNews;
    public Button navElse;
    /**
     * These empty lists are replaced in initData by the lists each NavBean's getSub() returns, and
     * those lists are what the adapters receive.
     */
    public List<InitBean.DataBean.NavBean.SubBean> moveSubs = new ArrayList<>();
    public List<InitBean.DataBean.NavBean.SubBean> shopSubs = new ArrayList<>();
    public List<InitBean.DataBean.NavBean.SubBean> newsSubs = new ArrayList<>();
    public List<InitBean.DataBean.NavBean.SubBean> elseSubs = new ArrayList<>();
    public String titleMove;
    public String titleShop;
    public String titleNews;
    public String titleElse;
    public NavAdapter moveAdapter;
    public NavAdapter shopAdapter;
    public NavAdapter newsAdapter;
    public NavAdapter elseAdapter;
    public List<InitBean.DataBean.NavBean> navBeans = new ArrayList<>();

    /**
     * navBeans needs at least four entries; with fewer, one of the get calls in initData throws
     * IndexOutOfBoundsException. Any entries after the fourth are ignored.
     */
    public PopupSlide(Context context, List<InitBean.DataBean.NavBean> navBeans) {
        super(context);
        this.navBeans = navBeans;
        initData();
        initView();
    }

    /**
     * Runs from initView after the RecyclerView fields have been looked up; if it ran earlier,
     * those fields would still be null.
     */
    private void initAdapters() {
        moveAdapter = new NavAdapter(getContext(), R.layout.item_nav_button, moveSubs);
        shopAdapter = new NavAdapter(getContext(), R.layout.item_nav_button, shopSubs);
        newsAdapter = new NavAdapter(getContext(), R.layout.item_nav_button, newsSubs);
        elseAdapter = new NavAdapter(getContext(), R.layout.item_nav_button, elseSubs);
        rvMove.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvShop.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvNews.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvElse.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvMove.setAdapter(moveAdapter);
        rvShop.setAdapter(shopAdapter);
        rvNews.setAdapter(newsAdapter);
        rvElse.setAdapter(elseAdapter);
    }

    private void initData() {
        titleMove = navBeans.get(0).getTitle();
        titleShop = navBeans.get(1).getTitle();
        titleNews = navBeans.get(2).getTitle();
        titleElse = navBeans.get(3).getTitle();
        // Each field now refers to the list getSub() returned, and initAdapters passes that list
        // to NavAdapter.
        moveSubs = navBeans.get(0).getSub();
        shopSubs = navBeans.get(1).getSub();
        newsSubs = navBeans.get(2).getSub();
        elseSubs = navBeans.get(3).getSub();
    }

    private void initView() {
        rvMove = (RecyclerView) findViewById(R.id.rv_move);
        rvShop = (RecyclerView) findViewById(R.id.rv_shop);
        rvNews = (RecyclerView) findViewById(R.id.rv_news);
        rvElse = (RecyclerView) findViewById(R.id.rv_else);
        navMove = (Button) findViewById(R.id.nav_move);
        navShop = (Button) findViewById(R.id.nav_shop);
        navNews = (Button) findViewById(R.id.nav_news);
        navElse = (Button) findViewById(R.id.nav_else);
        // The titles were set in initData before this point; a null title makes the button show
        // empty text.
        navMove.setText(titleMove);
        navShop.setText(titleShop);
        navNews.setText(titleNews);
        navElse.setText(titleElse);
        initAdapters();
        // Only rl_nav gets a listener here. Both switch branches run dismiss().
        findViewById(R.id.rl_nav).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.nav_item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_nav:
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }
}
