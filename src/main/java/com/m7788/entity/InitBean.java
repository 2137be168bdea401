/*
 * Models a response envelope of an integer code, a message and one DataBean, whose nested types
 * form a tree: a slogan and logo, one search entry, a guide block with layout and items, and three
 * lists for nav, bar and waterfall entries. Every type is a mutable holder with public fields plus
 * matching getters and setters, and no method does more than read or assign one field. Nothing is
 * filled in by default, so object and list fields stay null and ints stay 0 until assigned.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 内容启动数据接口
 */

public class InitBean {
    /**
     * Static Robust patch hook, left unread by every method in this file; each nested class
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Status code of the envelope; no method here interprets it, and it reads 0 until set.
     */
    public int code;
    /**
     * Null until set; every nested lookup goes through it, so a null here stops the whole tree.
     */
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Replaces the reference outright; the previous DataBean is not merged with the new one.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created without an InitBean instance and reused on its
     * own.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String slogan;
        public String logo;
        public SearchBean search;
        public GuideBean guide;
        /**
         * The three lists may each be null or empty independently; the setters store the given
         * list reference without copying it.
         */
        public List<NavBean> nav;
        public List<BarBean> bar;
        public List<WaterfallBean> waterfall;

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public SearchBean getSearch() {
            return search;
        }

        public void setSearch(SearchBean search) {
            this.search = search;
        }

        public GuideBean getGuide() {
            return guide;
        }

        public void setGuide(GuideBean guide) {
            this.guide = guide;
        }

        /**
         * Returns the stored list itself, so adding to or removing from it changes this bean.
         */
        public List<NavBean> getNav() {
            return nav;
        }

        public void setNav(List<NavBean> nav) {
            this.nav = nav;
        }

        public List<BarBean> getBar() {
            return bar;
        }

        public void setBar(List<BarBean> bar) {
            this.bar = bar;
        }

        /**
         * Same as the other list getters: the live list, possibly null.
         */
        public List<WaterfallBean> getWaterfall() {
            return waterfall;
        }

        public void setWaterfall(List<WaterfallBean> waterfall) {
            this.waterfall = waterfall;
        }

        /**
         * Holds one query URL string; no method builds or checks the URL.
         */
        public static class SearchBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String query_url;

            public String getQuery_url() {
                return query_url;
            }

            public void setQuery_url(String query_url) {
                this.query_url = query_url;
            }
        }

        /**
         * Pairs a LayoutBean with a list of ListBean items; the two are separate fields, and
         * nothing ties the list length to the layout counts.
         */
        public static class GuideBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            public LayoutBean layout;
            public List<ListBean> list;

            public LayoutBean getLayout() {
                return layout;
            }

            public void setLayout(LayoutBean layout) {
                this.layout = layout;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Same two int fields as ModuleBean.LayoutBean, yet a distinct type, so a value of one
             * cannot be assigned to the other.
             */
            public static class LayoutBean {
                public static ChangeQuickRedirect changeQuickRedirect;

                /**
                 * Both counts default to 0 and accept any int, negative included, since the
                 * setters store values unchecked.
                 */
                public int column_total;
                public int column_show;

                public int getColumn_total() {
                    return column_total;
                }

                public void setColumn_total(int column_total) {
                    this.column_total = column_total;
                }

                public int getColumn_show() {
                    return column_show;
                }

                public void setColumn_show(int column_show) {
                    this.column_show = column_show;
                }
            }

            /**
             * Matches ModuleBean.ListBean's icon, title, url and app_operate and adds total and
             * total_stat, all stored as strings.
             */
            public static class ListBean {
                public static ChangeQuickRedirect changeQuickRedirect;

                public String title;
                public String url;
                public String icon;
                public String app_operate;
                /**
                 * Held as strings rather than numbers, so any arithmetic on them needs parsing by
                 * the caller.
                 */
                public String total;
                public String total_stat;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getApp_operate() {
                    return app_operate;
                }

                public void setApp_operate(String app_operate) {
                    this.app_operate = app_operate;
                }

                public String getTotal() {
                    return total;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public String getTotal_stat() {
                    return total_stat;
                }

                public void setTotal_stat(String total_stat) {
                    this.total_stat = total_stat;
                }
            }
        }

        /**
         * Groups a title with SubBean children that carry only a url and title.
         */
        public static class NavBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String title;
            public List<SubBean> sub;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<SubBean> getSub() {
                return sub;
            }

            public void setSub(List<SubBean> sub) {
                this.sub = sub;
            }

            /**
             * This SubBean is distinct from BarBean.SubBean; inside each enclosing class the
             * simple name SubBean resolves to its own nested type.
             */
            public static class SubBean {
                public static ChangeQuickRedirect changeQuickRedirect;

                public String url;
                public String title;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * Like NavBean but with its own url and icon, and its SubBean children also carry an icon.
         */
        public static class BarBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String url;
            public String title;
            public String icon;
            /**
             * Here SubBean means BarBean.SubBean, the three-field variant with an icon.
             */
            public List<SubBean> sub;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public List<SubBean> getSub() {
                return sub;
            }

            public void setSub(List<SubBean> sub) {
                this.sub = sub;
            }

            /**
             * Second SubBean type, adding icon to the url and title held by NavBean.SubBean.
             */
            public static class SubBean {
                public static ChangeQuickRedirect changeQuickRedirect;

                public String url;
                public String title;
                public String icon;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }

        /**
         * Keeps a title with an API URL and its parameters as two separate strings; no method
         * joins them into a request.
         */
        public static class WaterfallBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String title;
            /**
             * Parameters kept as a single string; the class does not split or encode them.
             */
            public String api_params;
            public String api_url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getApi_params() {
                return api_params;
            }

            public void setApi_params(String api_params) {
                this.api_params = api_params;
            }

            public String getApi_url() {
                return api_url;
            }

            public void setApi_url(String api_url) {
                this.api_url = api_url;
            }
        }
    }
}
