/*
 * Holds a page's DSL layout: header, background and container configs, content and plugin lists,
 * and configs for the empty, error, loading, skeleton, pull and load-more states. Each piece is a
 * Config carrying a component key, name, skin id, hidden value and two JSON maps. The class only
 * stores and returns what its setters are given; no field is defaulted, so any getter can return
 * null. Config.clone gives a copy whose JSON maps are separate instances from the source's.
 */
package com.calverex.smart.dpcore.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * dsl
 */
public class DSLTemplate {
    /**
     * 背景
     * 背景区域的dsl结构
     */
    private Config background;

    /**
     * 内容区域
     * 内容区域的dsl结构，可填充多个模块的dsl结构信息
     */
    private List<Config> content;
    /**
     * container配置
     */
    private  Config container;
    /**
     * 头部
     * 头部区域的dsl结构
     */
    private Config header;

    /**
     * These state configs have no defaults and stay null until their setters run.
     */
    private Config emptyPage;

    private Config errorPage;

    private Config loadingPage;

    private Config skeleton;

    private Config pullAnimation;

    private Config loadMore;

    public Config getBackground() {
        return background;
    }

    public Config getContainer() {
        return container;
    }

    public List<Config> getContent() {
        return content;
    }

    public Config getEmptyPage() {
        return emptyPage;
    }

    public Config getErrorPage() {
        return errorPage;
    }

    public Config getHeader() {
        return header;
    }

    public Config getLoadMore() {
        return loadMore;
    }

    public Config getLoadingPage() {
        return loadingPage;
    }

    /**
     * Returns the plugin list declared further down, as held, with no copy.
     */
    public List<Config> getPlugin() {
        return plugin;
    }

    public Config getPullAnimation() {
        return pullAnimation;
    }

    public Config getSkeleton() {
        return skeleton;
    }

    /**
     * 插件
     * 插件区域的dsl结构，可填充多个模块的dsl结构信息
     */
    private List<Config> plugin;

    
    public void setBackground(Config background) {
        this.background = background;
    }

    public void setContainer(Config container) {
        this.container = container;
    }

    public void setContent(List<Config> content) {
        this.content = content;
    }

    public void setEmptyPage(Config emptyPage) {
        this.emptyPage = emptyPage;
    }

    public void setErrorPage(Config errorPage) {
        this.errorPage = errorPage;
    }

    public void setHeader(Config header) {
        this.header = header;
    }

    public void setLoadMore(Config loadMore) {
        this.loadMore = loadMore;
    }

    public void setLoadingPage(Config loadingPage) {
        this.loadingPage = loadingPage;
    }

    public void setPlugin(List<Config> plugin) {
        this.plugin = plugin;
    }

    public void setPullAnimation(Config pullAnimation) {
        this.pullAnimation = pullAnimation;
    }

    public void setSkeleton(Config skeleton) {
        this.skeleton = skeleton;
    }

    /**
     * Implements Cloneable, but clone below builds a new Config by hand instead of calling
     * Object.clone.
     */
    public static class Config implements Cloneable{
        public JSONObject getConfig() {
            return config;
        }

        public JSONObject getCloudConfig() {
            return cloudConfig;
        }

        public String getComponentKey() {
            return componentKey;
        }

        public String getName() {
            return name;
        }

        public String getSkinID() {
            return skinID;
        }

        public int getHidden() {
            return hidden;
        }

        public void setConfig(JSONObject config) {
            this.config = config;
        }

        public void setCloudConfig(JSONObject cloudConfig) {
            this.cloudConfig = cloudConfig;
        }

        public void setComponentKey(String componentKey) {
            this.componentKey = componentKey;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSkinID(String skinID) {
            this.skinID = skinID;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }

        /**
         * DSL配置表
         */
        private JSONObject config;

        /**
         * Kept apart from config and copied on its own in clone, but left out of toString.
         */
        private JSONObject cloudConfig;

        private String componentKey;

        private String name;

        private String skinID;

        /**
         * A plain int passed through unchanged; only clone reads it, copying the value.
         */
        private int hidden;

        @NonNull
        @Override
        public String toString() {
            // Prints only name, componentKey and config; cloudConfig, skinID and hidden are left
            // out.
            return "Config{" +
                    "name='" + name + '\'' +
                    ", componentKey='" + componentKey + '\'' +
                    ", config=" + config +
                    '}';
        }

        @NonNull
        @Override
        public Config clone(){
            // The string fields are copied by reference, which is enough because strings cannot
            // change.
            Config config = new Config();
            config.componentKey = this.componentKey;
            config.name = this.name;
            config.skinID = this.skinID;
            config.hidden = this.hidden;
            // Null maps stay null in the copy. Non-null maps go through JSONObject.clone, so the
            // copy holds its own JSONObject instance rather than the original reference.
            if (this.config != null) {
                config.config = (JSONObject) this.config.clone();
            }
            if (this.cloudConfig != null) {
                config.cloudConfig = (JSONObject) this.cloudConfig.clone();
            }
            return config;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Lists the header, background and content, the empty, error and loading pages, and the
        // container. plugin, skeleton, pullAnimation and loadMore are not printed.
        return "DSLTemplate{" +
                "\n" +
                ", header=" + header +
                "\n" +
                ", background=" + background +
                "\n" +
                ", content=" + content +
                "\n" +
                ", emptyPage=" + emptyPage +
                "\n" +
                ", errorPage=" + errorPage +
                "\n" +
                ", loadingPage=" + loadingPage +
                "\n" +
                ", container=" + container +
                '}';
    }
}
