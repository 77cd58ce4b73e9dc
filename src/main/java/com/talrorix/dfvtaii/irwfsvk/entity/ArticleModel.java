/*
 * Describes one article entry and supplies two fixed, hard-coded catalogs of them. Each entry
 * carries an image address, a title, a description, a display label stored in time, and a relative
 * file path naming where its body text is kept. getData builds a 30-entry catalog with titles and
 * image addresses. getData2 builds 30 entries whose only non-empty field is the path. Both methods
 * build a fresh ArrayList on every call, so a caller may sort or remove items without changing
 * what later calls return.
 */
package com.talrorix.dfvtaii.irwfsvk.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets an entry be written with standard Java serialization, and every field is a
 * String, so all five serialize with no extra handling.
 */
public class ArticleModel implements Serializable {
    /**
     * All five fields are public and mutable, and nothing checks them, so an empty string or a
     * null is kept as given. In getData the time field holds a view-count label such as 阅览量:
     * 1.41万, where 万 means ten thousand, so about 14,100 views, rather than a timestamp; des is
     * always empty there.
     */
    public String img,title,des, time,filePath;



    /**
     * Arguments are stored in the order image, title, description, time label, path; swapping two
     * String arguments still compiles, so call sites must keep this order.
     */
    public ArticleModel(String img, String title, String des, String time, String filePath) {
        this.img = img;
        this.title = title;
        this.des = des;
        this.time = time;
        this.filePath = filePath;
    }
    /**
     * Returns 0 for every instance, so all articles report one shared item type.
     */
    public int getItemType() {
        return 0;
    }
    /**
     * Builds 30 entries in display order. The entry at index i points to a1/t(i+1).txt, so index 0
     * maps to a1/t1.txt and index 29 maps to a1/t30.txt.
     */
    public static List<ArticleModel> getData(){
        List<ArticleModel> list = new ArrayList<>();
        // The third argument is empty here and in every following row; the view label comes fourth
        // and the path last.
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240429/1714354527_378371.jpg","锤哥《惊天营救3》电影正有序推进中","","阅览量: 2636","a1/t1.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240429/1714353967_160894.jpg","《刺猬索尼克》电影衍生剧集《纳克鲁斯》现已上线并推出实体版","","阅览量: 1.41万","a1/t2.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240429/1714353100_857665.jpg","传《JOJO的奇妙冒险：飙马野郎》即将迎来动画化","","阅览量: 3.92万","a1/t3.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240428/b5eb4703-407a-46da-81ce-2bb587eb58d5.jpg","《今夜，就算这份爱恋从世界上消失》定档5月18日","","阅览量: 9.48万","a1/t4.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240428/1714271303_452610.jpg","《猩球崛起4：新世界》新海报 人猿新冒险之旅","","阅览量: 2.23万","a1/t5.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240428/e72cbc85-f874-4437-b95f-a17bf278bff2.jpg","《眼泪女王》是14年前的剧本 网友：怪不得剧情又老又狗血","","阅览量: 9.98万","a1/t6.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240427/1714195690_664183.jpg","《辐射》电视剧连获佳绩 成为亚马逊平台开局最佳剧集","","阅览量: 4.61万","a1/t7.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240427/1714188681_310475.jpg","在观看《死侍与金刚狼》之前不需要复习任何电影","","阅览量: 2.93万","a1/t8.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240426/948814f6-e954-4ed3-b36e-4fca5d3b7af7.jpg","《没有一顿火锅解决不了的事》全国点映沸腾开场","","阅览量: 8.33万","a1/t9.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240426/7af5c329-7584-4490-856b-2051d94aaacf.jpg","《日光之城》最新预告 展现西藏青年们的寻梦之路","","阅览量: 5.99万","a1/t10.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240426/2f43e625-1c25-48bc-9e27-5289500ba124.jpg","电影《彷徨之刃》曝“追恶到底”海报","","阅览量: 4.03万","a1/t11.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240426/69dd0653-b63d-4868-941e-c8f616b334a0.jpg","电影《穿过月亮的旅行》发布终极预告海报","","阅览量: 1.01万","a1/t12.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240426/5949559b-9111-43e6-adf6-06565eb002d0.jpg","五一喜剧《末路狂花钱》新海报“见者发财”","","阅览量: 9.41万","a1/t13.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240426/c88050ec-3b39-4f3e-bf12-46ca3ca37de0.jpg","电影《维和防暴队》发布终极预告并开启路演","","阅览量: 5.64万","a1/t14.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240426/6cdcb5b0-c718-4037-99a8-a67e02003a44.jpg","《偷得将军半日闲》：替嫁冥婚嫁对郎，高冷战神独宠小娇娘","","阅览量: 3.4万","a1/t15.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240426/515b1281-32eb-4ca0-92f3-19383fe1ffaa.jpg","电影《八十九分之一的凶手》上线 双生花情杀烧脑","","阅览量: 1.03万","a1/t16.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240425/1714014994_540047.jpg","《海贼王》真人版第二季2025年播出 今年6月正式开拍","","阅览量: 8.25万","a1/t17.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240425/88c38638-a548-488f-8e25-cb313877b6f8.jpg","黄志忠姜武郭涛新片《三叉戟》5月24日尺度大开","","阅览量: 6.92万","a1/t18.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240425/0011eb4d-abf2-4c88-bf78-035e9116fa7d.jpg","《白蛇：浮生》曝预告 小白许仙欢喜重逢续前缘","","阅览量: 8.98万","a1/t19.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240424/340041ab-d4db-4ec3-8741-9cb405947cee.jpg","电影《童话·世界》观照现实口碑获赞","","阅览量: 1.55万","a1/t20.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240424/1713928719_831081.jpg","今夕是何年？《蜘蛛侠2》重映首日北美票房排名第二","","阅览量: 5.54万","a1/t21.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240424/82c649df-194f-4ab1-8d5c-c5800e84ab06.jpg","《母亲的直觉》定档 安妮海瑟薇杰西卡查斯坦飙戏","","阅览量: 6.7万","a1/t22.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240424/82dd3c30-4444-4568-b949-6cd9d5997e64.jpg","《沙漏》定档 邱天包上恩黄明昊双向救赎的友谊","","阅览量: 6.44万","a1/t23.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240424/f4116081-9845-41fb-b27d-98f61c925b01.jpg","《少年巴比伦》定档 杨采钰、侯明昊重回90年代","","阅览量: 1.36万","a1/t24.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240423/1713856069_747543.jpg","《英雄联盟：双城之战》第二季新海报 将参加6月安纳西动画电影节","","阅览量: 4.8万","a1/t25.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240423/cb9648a2-864c-4c53-bb32-b1887c756e89.jpg","《借命而生》首曝海报 陆川秦昊合作引期待","","阅览量: 9.02万","a1/t26.txt"));
        // Unlike every other row, this image address ends in .png, so code loading these addresses
        // must not rely on a single extension.
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240423/81b1a3aa-26f9-4f33-81ee-26a9add31af3.png","《妈妈和七天的时间》定档5月8日 母亲节档献映","","阅览量: 3.78万","a1/t27.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240423/54a8f784-fa47-4c95-afc7-aca6a5165c1e.jpg","《哈尔的移动城堡》五一上映 顶配阵容只为宫崎骏","","阅览量: 3.49万","a1/t28.txt"));
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240423/f086b0a5-7cc1-497b-9d92-6a71a53132b3.jpg","《数码宝贝02：最初的召唤》曝“冒险启程”片段 全新冒险全员集合","","阅览量: 9.38万","a1/t29.txt"));
        // Last row; its path a1/t30.txt closes the numbered sequence that started at a1/t1.txt.
        list.add(new ArticleModel("https://ss2.8ximg.com/img/20240423/146fa5b2-9b69-4ebb-bb7f-2f082b676a19.jpg","宫崎骏新作《你想活出怎样的人生》票房破7.4亿！","","阅览量: 9.39万","a1/t30.txt"));

        // The list is not cached, so each call allocates 30 new entry objects.
        return list;

    }


    /**
     * Builds 30 entries whose image, title, description and time label are all empty strings. Only
     * filePath differs, running from b2/t1.txt to b2/t30.txt, so code showing these entries gets
     * no display text from the fields themselves.
     */
    public static List<ArticleModel> getData2(){
        List<ArticleModel> list = new ArrayList<>();
        // The fields are empty strings, not null, so String methods can be called on them without
        // null checks.
        list.add(new ArticleModel("","","","","b2/t1.txt"));
        list.add(new ArticleModel("","","","","b2/t2.txt"));
        list.add(new ArticleModel("","","","","b2/t3.txt"));
        list.add(new ArticleModel("","","","","b2/t4.txt"));
        list.add(new ArticleModel("","","","","b2/t5.txt"));
        list.add(new ArticleModel("","","","","b2/t6.txt"));
        list.add(new ArticleModel("","","","","b2/t7.txt"));
        list.add(new ArticleModel("","","","","b2/t8.txt"));
        list.add(new ArticleModel("","","","","b2/t9.txt"));
        list.add(new ArticleModel("","","","","b2/t10.txt"));
        list.add(new ArticleModel("","","","","b2/t11.txt"));
        list.add(new ArticleModel("","","","","b2/t12.txt"));
        list.add(new ArticleModel("","","","","b2/t13.txt"));
        list.add(new ArticleModel("","","","","b2/t14.txt"));
        list.add(new ArticleModel("","","","","b2/t15.txt"));
        list.add(new ArticleModel("","","","","b2/t16.txt"));
        list.add(new ArticleModel("","","","","b2/t17.txt"));
        list.add(new ArticleModel("","","","","b2/t18.txt"));
        list.add(new ArticleModel("","","","","b2/t19.txt"));
        list.add(new ArticleModel("","","","","b2/t20.txt"));
        list.add(new ArticleModel("","","","","b2/t21.txt"));
        list.add(new ArticleModel("","","","","b2/t22.txt"));
        list.add(new ArticleModel("","","","","b2/t23.txt"));
        list.add(new ArticleModel("","","","","b2/t24.txt"));
        list.add(new ArticleModel("","","","","b2/t25.txt"));
        list.add(new ArticleModel("","","","","b2/t26.txt"));
        list.add(new ArticleModel("","","","","b2/t27.txt"));
        list.add(new ArticleModel("","","","","b2/t28.txt"));
        list.add(new ArticleModel("","","","","b2/t29.txt"));
        list.add(new ArticleModel("","","","","b2/t30.txt"));

        // The list has the same size as the one from getData, so index i in either list names file
        // number i+1 under a different folder prefix.
        return list;

    }


}
