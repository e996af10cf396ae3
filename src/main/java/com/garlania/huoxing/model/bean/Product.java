/*
 * Carries one listing's data: product text and images, seller and other-user display data,
 * counters, location, status flags and linked QuanziItem entries. It is Serializable, so Comment
 * and QuanziItem objects in its lists must be serializable too. Getters and setters store and
 * return values and references without checks. clone makes a shallow copy that shares the object's
 * lists. addProductDetail overwrites a chosen subset of fields from another Product, so an entry
 * can be filled in later from a detail record while keeping its own id, title, price and images.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Product implements Serializable,Cloneable{

    private String productId;
    private String categoryId;
    private String userId;
    private String productImage;
    private String productTitle;
    /**
     * Price is kept as text, so it is returned exactly as set and any arithmetic on it needs
     * parsing first.
     */
    private String productPrice;
    private int productWantNumber;
    private String userName;
    private String userPhoto;
    private int readCount;
    private int collectCount;


    private String productDetail;
    private List<String> productImages;
    /**
     * Declared as LinkedList rather than List, so the setter accepts only a LinkedList and callers
     * can use its deque operations directly.
     */
    private LinkedList<Comment> comments;
    private boolean isCollected;//是否收藏

    private String otherUserId;
    private String otherUserPhoto;
    private String otherUserName;
    private boolean isFollowUser;
    private int userSoldCount;
    private int userAppUseTime;
    private int userCommQuanziCount;
    private int userNewVisitTime;
    private int commentsCount;
    private int productType;
    private String categoryName;
    private long createTimeStamp;
    /**
     * Coordinates default to 0.0 when never set; nothing in this class computes distance from
     * them.
     */
    private double lat;
    private double lng;
    /**
     * Distance is text here, unlike Shop where it is a double, so it is shown as stored rather
     * than derived.
     */
    private String distance;
    private boolean isNew;
    private boolean isBan;
    private boolean isEvaluated;
    private String orderCreateTime;
    private boolean isSold;
    private List<QuanziItem> quanziItems;
    /**
     * Kept as an int, not a boolean; the setter accepts any int, so which values mean yes is
     * decided by the code that reads it.
     */
    private int isToCommunity;
    private String firstRequestId;

    public String getFirstRequestId() {
        return firstRequestId;
    }

    public void setFirstRequestId(String firstRequestId) {
        this.firstRequestId = firstRequestId;
    }

    public int getIsToCommunity() {
        return isToCommunity;
    }

    public void setIsToCommunity(int isToCommunity) {
        this.isToCommunity = isToCommunity;
    }
    public int getUserNewVisitTime() {
        return userNewVisitTime;
    }

    public void setUserNewVisitTime(int userNewVisitTime) {
        this.userNewVisitTime = userNewVisitTime;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Bean-style naming drops the is prefix, so reflection-based tools see this flag as the
     * property new; the same pattern applies to ban, evaluated, sold, followUser and collected.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }

    public boolean isEvaluated() {
        return isEvaluated;
    }

    public void setEvaluated(boolean evaluated) {
        isEvaluated = evaluated;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public boolean isSold() {
        return isSold;
    }

    public void setSold(boolean sold) {
        isSold = sold;
    }

    public List<QuanziItem> getQuanziItems() {
        return quanziItems;
    }

    public void setQuanziItems(List<QuanziItem> quanziItems) {
        this.quanziItems = quanziItems;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getUserCommQuanziCount() {
        return userCommQuanziCount;
    }

    public void setUserCommQuanziCount(int userCommQuanziCount) {
        this.userCommQuanziCount = userCommQuanziCount;
    }

    public int getUserAppUseTime() {
        return userAppUseTime;
    }

    public void setUserAppUseTime(int userAppUseTime) {
        this.userAppUseTime = userAppUseTime;
    }

    public int getUserSoldCount() {
        return userSoldCount;
    }

    public void setUserSoldCount(int userSoldCount) {
        this.userSoldCount = userSoldCount;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getOtherUserPhoto() {
        return otherUserPhoto;
    }

    public void setOtherUserPhoto(String otherUserPhoto) {
        this.otherUserPhoto = otherUserPhoto;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public boolean isFollowUser() {
        return isFollowUser;
    }

    public void setFollowUser(boolean followUser) {
        isFollowUser = followUser;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * Returns the stored list itself, so adding or removing comments through it changes this
     * Product.
     */
    public LinkedList<Comment> getComments() {
        return comments;
    }

    public void setComments(LinkedList<Comment> comments) {
        this.comments = comments;
    }

    public List<String> getProductImages() {
        return productImages;
    }

    public void setProductImages(List<String> productImages) {
        this.productImages = productImages;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public int getProductWantNumber() {
        return productWantNumber;
    }

    public void setProductWantNumber(int productWantNumber) {
        this.productWantNumber = productWantNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
    /**
     * Returns a shallow copy through Object.clone. Primitive and String fields are copied as
     * values, but productImages, comments and quanziItems still point at the original's lists, so
     * mutating a list through the copy changes the original too. Callers must cast the result to
     * Product.
     */
    @Override
    public Object clone(){
        Product product = null;
        try {
            // Product implements Cloneable, so this call does not throw CloneNotSupportedException
            // for this class and the catch branch with its null result is not reached.
            product = (Product) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * 用详情数据补充当前商品的字段
     * @param product
     */
    public void addProductDetail(Product product){

        // Copies counters, follow and collect flags, seller usage figures, category and the
        // QuanziItem list from the argument. Id, title, price, images, detail text, comments,
        // location and the remaining flags keep their current values. A null argument throws
        // NullPointerException at this first read. Example: this has readCount 3 and collectCount
        // 1, the argument has 10 and 4, and afterwards this has 10 and 4 with its productTitle
        // unchanged.
        this.commentsCount = product.getCommentsCount();
        this.readCount = product.getReadCount();
        this.isCollected=product.isCollected();
        this.isFollowUser = product.isFollowUser();
        this.userAppUseTime = product.getUserAppUseTime();
        this.userSoldCount = product.getUserSoldCount();
        this.userNewVisitTime = product.getUserNewVisitTime();
        this.userCommQuanziCount = product.getUserCommQuanziCount();
        this.categoryName = product.getCategoryName();
        this.categoryId = product.getCategoryId();
        this.readCount = product.getReadCount();
        this.collectCount = product.getCollectCount();
        // Assigns the argument's list reference, so both Products share one quanziItems list after
        // the call.
        this.quanziItems = product.getQuanziItems();
    }

}
