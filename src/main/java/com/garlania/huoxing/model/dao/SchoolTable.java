package com.garlania.huoxing.model.dao;

/**
    本地数据库学校表
 */
public class SchoolTable{
    /**
     * Schema for the local school table. Every column is text, id included, so ids are stored as
     * the strings '1', '2' and so on. ORDER BY id therefore sorts them as text: '1', '10', '100',
     * '101', ... '2', '20'. A numeric order needs a cast such as CAST(id AS INTEGER). The primary
     * key makes a second row with an existing id fail to insert. The column names here must stay
     * identical to the COL_* constants below. The column order must also stay as
     * INIT_SCHOOL_DATA_1 expects, because it inserts by position.
     */
    public static final String CREATE_TAB = "create table school (" +
            "id text primary key," +
            "name text," +
            "place text," +
            "type text," +
            "properties text" +
            ");";
    //school表中字段名
    public static final String COL_ID = "id";
    /**
     * These names must match the column names in CREATE_TAB exactly. CREATE_TAB is written out by
     * hand and does not use these constants, so renaming a column means changing both places.
     */
    public static final String COL_NAME = "name";
    /**
     * place holds a province-level name such as '江苏' or '北京', and in the seed data it does not
     * always follow the school name. Id 59, 河北工业大学, is under '天津'. Ids 40 and 224 are under '河北',
     * and ids 41 and 42 are under '山东'. Group or filter by this column rather than by text in the
     * name.
     */
    public static final String COL_PLACE = "place";
    /**
     * In the seed data, type is one of these labels: 综合, 工科, 农业, 林业, 师范, 民族, 医药, 语言, 财经, 体育, 艺术,
     * 政法 and 军事. 民族 appears only for id 8, and 军事 only for ids 117 to 119. The schema does not
     * restrict the value, so only the seed rows keep it within this set.
     */
    public static final String COL_TYPE = "type";
    /**
     * properties is '本科' for most seed rows, but not all of them. Ids 41, 117 and 120 hold
     * '------', and ids 118, 119, 181 and 296 hold '其它'. A filter on '本科' leaves those seven
     * schools out.
     */
    public static final String COL_PROPERTIES = "properties";


    public static final String INIT_SCHOOL_DATA_1="INSERT INTO `school` VALUES ('1', '北京大学', '北京', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('2', '中国人民大学', '北京', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('3', '清华大学', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('4', '北京航空航天大学', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('5', '北京理工大学', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('6', '中国农业大学', '北京', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('7', '北京师范大学', '北京', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('8', '中央民族大学', '北京', '民族', '本科');\n" +
            "INSERT INTO `school` VALUES ('9', '南开大学', '天津', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('10', '天津大学', '天津', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('11', '大连理工大学', '辽宁', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('12', '东北大学', '辽宁', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('13', '吉林大学', '吉林', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('14', '哈尔滨工业大学', '黑龙江', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('15', '复旦大学', '上海', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('16', '同济大学', '上海', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('17', '上海交通大学', '上海', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('18', '华东师范大学', '上海', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('19', '南京大学', '江苏', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('20', '东南大学', '江苏', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('21', '中国矿业大学（徐州）', '江苏', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('22', '浙江大学', '浙江', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('23', '中国科学技术大学', '安徽', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('24', '厦门大学', '福建', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('25', '山东大学', '山东', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('26', '中国海洋大学', '山东', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('27', '武汉大学', '湖北', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('28', '湖南大学', '湖南', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('29', '中山大学', '广东', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('30', '华南理工大学', '广东', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('31', '重庆大学', '重庆', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('32', '电子科技大学', '四川', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('33', '西安交通大学', '陕西', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('34', '西北工业大学', '陕西', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('35', '兰州大学', '甘肃', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('36', '四川大学', '四川', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('37', '西北农林科技大学', '陕西', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('38', '中南大学', '湖南', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('39', '华中科技大学', '湖北', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('40', '东北大学秦皇岛分校', '河北', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('41', '山东大学威海分校', '山东', '综合', '------');\n" +
            "INSERT INTO `school` VALUES ('42', '哈尔滨工业大学（威海）', '山东', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('43', '北京交通大学', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('44', '北京工业大学', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('45', '北京科技大学', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('46', '北京化工大学', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('47', '北京邮电大学', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('48', '北京林业大学', '北京', '林业', '本科');\n" +
            "INSERT INTO `school` VALUES ('49', '北京协和医学院', '北京', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('50', '北京中医药大学', '北京', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('51', '北京外国语大学', '北京', '语言', '本科');\n" +
            "INSERT INTO `school` VALUES ('52', '中央财经大学', '北京', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('53', '对外经济贸易大学', '北京', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('54', '北京体育大学', '北京', '体育', '本科');\n" +
            "INSERT INTO `school` VALUES ('55', '中央音乐学院', '北京', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('56', '中国政法大学', '北京', '政法', '本科');\n" +
            "INSERT INTO `school` VALUES ('57', '华北电力大学', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('58', '华北电力大学(保定)', '河北', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('59', '河北工业大学', '天津', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('60', '太原理工大学', '山西', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('61', '内蒙古大学', '内蒙古', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('62', '辽宁大学', '辽宁', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('63', '大连海事大学', '辽宁', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('64', '延边大学', '吉林', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('65', '东北师范大学', '吉林', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('66', '哈尔滨工程大学', '黑龙江', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('67', '东北林业大学', '黑龙江', '林业', '本科');\n" +
            "INSERT INTO `school` VALUES ('68', '华东理工大学', '上海', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('69', '东华大学', '上海', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('70', '上海中医药大学', '上海', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('71', '上海外国语大学', '上海', '语言', '本科');\n" +
            "INSERT INTO `school` VALUES ('72', '上海财经大学', '上海', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('73', '苏州大学', '江苏', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('74', '南京航空航天大学', '江苏', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('75', '南京理工大学', '江苏', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('76', '河海大学', '江苏', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('77', '江南大学', '江苏', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('78', '南京农业大学', '江苏', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('79', '中国药科大学', '江苏', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('80', '南京师范大学', '江苏', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('81', '安徽大学', '安徽', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('82', '合肥工业大学', '安徽', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('83', '福州大学', '福建', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('84', '郑州大学', '河南', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('85', '华中农业大学', '湖北', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('86', '华中师范大学', '湖北', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('87', '湖南师范大学', '湖南', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('88', '暨南大学', '广东', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('89', '华南农业大学', '广东', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('90', '广州中医药大学', '广东', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('91', '华南师范大学', '广东', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('92', '海南大学', '海南', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('93', '广西大学', '广西', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('94', '西南交通大学', '四川', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('95', '四川农业大学', '四川', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('96', '西南大学', '重庆', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('97', '西南财经大学', '四川', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('98', '贵州大学', '贵州', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('99', '云南大学', '云南', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('100', '西藏大学', '西藏', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('101', '西北大学', '陕西', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('102', '西安电子科技大学', '陕西', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('103', '陕西师范大学', '陕西', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('104', '青海大学', '青海', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('105', '宁夏大学', '宁夏', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('106', '新疆大学', '新疆', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('107', '石河子大学', '新疆', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('108', '中国矿业大学(北京)', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('109', '中国地质大学(北京)', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('110', '南昌大学', '江西', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('111', '上海大学', '上海', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('112', '天津医科大学', '天津', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('113', '长安大学', '陕西', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('114', '中南财经政法大学', '湖北', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('115', '武汉理工大学', '湖北', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('116', '东北农业大学', '黑龙江', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('117', '国防科学技术大学', '湖南', '军事', '------');\n" +
            "INSERT INTO `school` VALUES ('118', '第二军医大学', '上海', '军事', '其它');\n" +
            "INSERT INTO `school` VALUES ('119', '第四军医大学', '陕西', '军事', '其它');\n" +
            "INSERT INTO `school` VALUES ('120', '上海交通大学医学院', '上海', '医药', '------');\n" +
            "INSERT INTO `school` VALUES ('121', '中国传媒大学', '北京', '语言', '本科');\n" +
            "INSERT INTO `school` VALUES ('122', '中国地质大学(武汉)', '湖北', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('123', '中国石油大学(北京)', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('124', '中国石油大学(华东)', '山东', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('125', '北方工业大学', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('126', '北京服装学院', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('127', '北京印刷学院', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('128', '北京建筑大学', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('129', '北京石油化工学院', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('130', '北京电子科技学院', '北京', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('131', '北京农学院', '北京', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('132', '首都医科大学', '北京', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('133', '首都师范大学', '北京', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('134', '首都体育学院', '北京', '体育', '本科');\n" +
            "INSERT INTO `school` VALUES ('135', '北京第二外国语学院', '北京', '语言', '本科');\n" +
            "INSERT INTO `school` VALUES ('136', '北京语言大学', '北京', '语言', '本科');\n" +
            "INSERT INTO `school` VALUES ('137', '北京物资学院', '北京', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('138', '外交学院', '北京', '语言', '本科');\n" +
            "INSERT INTO `school` VALUES ('139', '中国人民公安大学', '北京', '政法', '本科');\n" +
            "INSERT INTO `school` VALUES ('140', '国际关系学院', '北京', '政法', '本科');\n" +
            "INSERT INTO `school` VALUES ('141', '中国音乐学院', '北京', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('142', '中央美术学院', '北京', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('143', '中央戏剧学院', '北京', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('144', '中国戏曲学院', '北京', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('145', '北京电影学院', '北京', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('146', '北京舞蹈学院', '北京', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('147', '天津科技大学', '天津', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('148', '天津工业大学', '天津', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('149', '中国民航大学', '天津', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('150', '天津理工大学', '天津', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('151', '天津农学院', '天津', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('152', '天津中医药大学', '天津', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('153', '天津师范大学', '天津', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('154', '天津外国语学院', '天津', '语言', '本科');\n" +
            "INSERT INTO `school` VALUES ('155', '天津商业大学', '天津', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('156', '天津体育学院', '天津', '体育', '本科');\n" +
            "INSERT INTO `school` VALUES ('157', '天津音乐学院', '天津', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('158', '天津美术学院', '天津', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('159', '河北大学', '河北', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('160', '石家庄经济学院', '河北', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('161', '河北科技大学', '河北', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('162', '河北建筑工程学院', '河北', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('163', '承德医学院', '河北', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('164', '河北师范大学', '河北', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('165', '唐山师范学院', '河北', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('166', '廊坊师范学院', '河北', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('167', '邢台学院', '河北', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('168', '石家庄铁道大学', '河北', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('169', '山西大学', '山西', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('170', '山西农业大学', '山西', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('171', '山西医科大学', '山西', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('172', '长治医学院', '山西', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('173', '山西师范大学', '山西', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('174', '太原师范学院', '山西', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('175', '晋中学院', '山西', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('176', '运城学院', '山西', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('177', '忻州师范学院', '山西', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('178', '山西财经大学', '山西', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('179', '内蒙古工业大学', '内蒙古', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('180', '内蒙古医科大学', '内蒙古', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('181', '包头医学院', '内蒙古', '医药', '其它');\n" +
            "INSERT INTO `school` VALUES ('182', '内蒙古师范大学', '内蒙古', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('183', '内蒙古财经大学', '内蒙古', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('184', '沈阳工业大学', '辽宁', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('185', '沈阳航空航天大学', '辽宁', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('186', '辽宁科技大学', '辽宁', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('187', '辽宁工程技术大学', '辽宁', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('188', '辽宁石油化工大学', '辽宁', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('189', '沈阳化工大学', '辽宁', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('190', '大连工业大学', '辽宁', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('191', '辽宁工业大学', '辽宁', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('192', '沈阳农业大学', '辽宁', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('193', '大连水产学院', '辽宁', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('194', '中国医科大学', '辽宁', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('195', '辽宁医学院', '辽宁', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('196', '大连医科大学', '辽宁', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('197', '辽宁中医药大学', '辽宁', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('198', '沈阳药科大学', '辽宁', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('199', '沈阳医学院', '辽宁', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('200', '辽宁师范大学', '辽宁', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('201', '沈阳师范大学', '辽宁', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('202', '鞍山师范学院', '辽宁', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('203', '大连外国语大学', '辽宁', '语言', '本科');\n" +
            "INSERT INTO `school` VALUES ('204', '东北财经大学', '辽宁', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('205', '中国刑事警察学院', '辽宁', '政法', '本科');\n" +
            "INSERT INTO `school` VALUES ('206', '沈阳体育学院', '辽宁', '体育', '本科');\n" +
            "INSERT INTO `school` VALUES ('207', '沈阳音乐学院', '辽宁', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('208', '鲁迅美术学院', '辽宁', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('209', '长春理工大学', '吉林', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('210', '东北电力大学', '吉林', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('211', '长春工业大学', '吉林', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('212', '吉林建筑大学', '吉林', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('213', '吉林化工学院', '吉林', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('214', '吉林农业大学', '吉林', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('215', '通化师范学院', '吉林', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('216', '吉林师范大学', '吉林', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('217', '吉林工程技术师范学院', '吉林', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('218', '长春师范大学', '吉林', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('219', '白城师范学院', '吉林', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('220', '长春税务学院', '吉林', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('221', '吉林体育学院', '吉林', '体育', '本科');\n" +
            "INSERT INTO `school` VALUES ('222', '吉林艺术学院', '吉林', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('223', '黑龙江大学', '黑龙江', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('224', '燕山大学', '河北', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('225', '黑龙江科技大学', '黑龙江', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('226', '东北石油大学', '黑龙江', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('227', '齐齐哈尔大学', '黑龙江', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('228', '黑龙江八一农垦大学', '黑龙江', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('229', '黑龙江中医药大学', '黑龙江', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('230', '牡丹江医学院', '黑龙江', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('231', '哈尔滨师范大学', '黑龙江', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('232', '牡丹江师范学院', '黑龙江', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('233', '绥化学院', '黑龙江', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('234', '哈尔滨商业大学', '黑龙江', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('235', '哈尔滨体育学院', '黑龙江', '体育', '本科');\n" +
            "INSERT INTO `school` VALUES ('236', '上海理工大学', '上海', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('237', '上海电力学院', '上海', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('238', '上海师范大学', '上海', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('239', '上海对外经贸大学', '上海', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('240', '华东政法大学', '上海', '政法', '本科');\n" +
            "INSERT INTO `school` VALUES ('241', '上海体育学院', '上海', '体育', '本科');\n" +
            "INSERT INTO `school` VALUES ('242', '上海音乐学院', '上海', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('243', '上海戏剧学院', '上海', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('244', '南京工业大学', '江苏', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('245', '江苏工业学院', '江苏', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('246', '南京林业大学', '江苏', '林业', '本科');\n" +
            "INSERT INTO `school` VALUES ('247', '江苏大学', '江苏', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('248', '盐城工学院', '江苏', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('249', '南京医科大学', '江苏', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('250', '徐州医学院', '江苏', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('251', '南京中医药大学', '江苏', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('252', '江苏师范大学', '江苏', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('253', '淮阴师范学院', '江苏', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('254', '盐城师范学院', '江苏', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('255', '南京体育学院', '江苏', '体育', '本科');\n" +
            "INSERT INTO `school` VALUES ('256', '南京艺术学院', '江苏', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('257', '常熟理工学院', '江苏', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('258', '浙江工业大学', '浙江', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('259', '浙江理工大学', '浙江', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('260', '浙江海洋学院', '浙江', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('261', '浙江林学院', '浙江', '林业', '本科');\n" +
            "INSERT INTO `school` VALUES ('262', '温州医科大学', '浙江', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('263', '浙江中医药大学', '浙江', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('264', '浙江师范大学', '浙江', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('265', '杭州师范大学', '浙江', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('266', '湖州师范学院', '浙江', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('267', '绍兴文理学院', '浙江', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('268', '台州学院', '浙江', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('269', '中国美术学院', '浙江', '艺术', '本科');\n" +
            "INSERT INTO `school` VALUES ('270', '中国计量学院', '浙江', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('271', '安徽工业大学', '安徽', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('272', '安徽理工大学', '安徽', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('273', '安徽工程大学', '安徽', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('274', '安徽农业大学', '安徽', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('275', '安徽医科大学', '安徽', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('276', '蚌埠医学院', '安徽', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('277', '皖南医学院', '安徽', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('278', '安徽中医药大学', '安徽', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('279', '安徽师范大学', '安徽', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('280', '阜阳师范学院', '安徽', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('281', '安庆师范学院', '安徽', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('282', '淮北煤炭师范学院', '安徽', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('283', '黄山学院', '安徽', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('284', '巢湖学院', '安徽', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('285', '淮南师范学院', '安徽', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('286', '铜陵学院', '安徽', '财经', '本科');\n" +
            "INSERT INTO `school` VALUES ('287', '华侨大学', '福建', '综合', '本科');\n" +
            "INSERT INTO `school` VALUES ('288', '福建工程学院', '福建', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('289', '福建医科大学', '福建', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('290', '福建中医药大学', '福建', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('291', '福建师范大学', '福建', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('292', '闽江学院', '福建', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('293', '泉州师范学院', '福建', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('294', '闽南师范大学', '福建', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('295', '华东交通大学', '江西', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('296', '东华理工学院', '江西', '工科', '其它');\n" +
            "INSERT INTO `school` VALUES ('297', '南昌航空大学', '江西', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('298', '景德镇陶瓷学院', '江西', '工科', '本科');\n" +
            "INSERT INTO `school` VALUES ('299', '江西农业大学', '江西', '农业', '本科');\n" +
            "INSERT INTO `school` VALUES ('300', '江西中医药大学', '江西', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('301', '赣南医学院', '江西', '医药', '本科');\n" +
            "INSERT INTO `school` VALUES ('302', '江西师范大学', '江西', '师范', '本科');\n" +
            "INSERT INTO `school` VALUES ('303', '上饶师范学院', '江西', '师范', '本科');";

}
