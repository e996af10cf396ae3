/*
 * Serializable user profile used both for the local account and for a full user page. It carries
 * contact ids, personal details, counts, follow state, location, and the user's articles, products
 * and reviews. The no-argument constructor leaves everything at defaults, and the two-argument one
 * fills only telephone, userId and hxid. Until other fields are set, getters return null, zero or
 * false.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
    /**
     * Equal to userId only when built by the two-argument constructor; setHxid and setUserId each
     * change one side, so the two can drift apart.
     */
    private String hxid;
    private String name;
    private String nick;
    private String photo;
    private String userId;
    private String telephone;
    private String QQ;
    private String wechat;
    private int gender;
    private int range;
    private String birthDay;
    private String introduce;
    private String university;
    /**
     * Nested bean that stays null until setProfession is called, so a chain such as
     * getProfession().getProfessionName() needs a null check.
     */
    private Profession profession;
    private int collectCount;
    private int historyCount;
    private int followCount;
    private int fansCount;
    /**
     * getQuanziItems returns this list itself, not a copy, and nothing in the class creates one,
     * so it may be null.
     */
    private List<QuanziItem> quanziItems;
    private int userNewVisitTime;
    /**
     * Distance is kept as text, so it is shown as stored and cannot be compared numerically
     * without parsing.
     */
    private String distanceToMe;
    private int userAppUseTime;
    private int userSoldCount;
    private int userCommQuanziCount;
    /**
     * setFollowed changes only this flag; followCount and fansCount are separate and are not
     * updated with it.
     */
    private boolean isFollowed;
    private boolean isQuanziMaster;
    /**
     * Latitude and longitude default to 0.0, so an unset location reads as the point 0, 0 to
     * anything that uses these fields.
     */
    private double userLatitude;
    private double userLongitude;
    private List<Product> products;
    private List<Article> articles;
    private List<Evaluate> evaluates;

    /**
     * Needed alongside the two-argument constructor, because declaring that one removes Java's
     * implicit no-argument constructor; MyUtils builds its shared instance this way.
     */
    public User() {
    }

    /**
     * 登录成功后写入本地账号表；环信 ID 与用户 ID 相同
     */
    public User(String telephone, String userId) {
        this.telephone = telephone;
        this.userId = userId;
        this.hxid = userId;
    }

    public String getHxid() {
        return hxid;
    }

    public void setHxid(String hxid) {
        this.hxid = hxid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public String getBirthDay() {
        return birthDay;
    }

    /**
     * birthDay is stored as the given text; no format is checked or parsed.
     */
    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public Profession getProfession() {
        return profession;
    }

    public void setProfession(Profession profession) {
        this.profession = profession;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getHistoryCount() {
        return historyCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public List<QuanziItem> getQuanziItems() {
        return quanziItems;
    }

    public int getUserNewVisitTime() {
        return userNewVisitTime;
    }

    public String getDistanceToMe() {
        return distanceToMe;
    }

    public int getUserAppUseTime() {
        return userAppUseTime;
    }

    public int getUserSoldCount() {
        return userSoldCount;
    }

    public int getUserCommQuanziCount() {
        return userCommQuanziCount;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public boolean isQuanziMaster() {
        return isQuanziMaster;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }

    /**
     * The three list setters store the caller's list reference, not a copy, so later changes to
     * that list show through this User.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public void setEvaluates(List<Evaluate> evaluates) {
        this.evaluates = evaluates;
    }

}
