/*
 * Builds and reads a small local catalogue of banks and cities kept in an SQLite database opened
 * through xUtils. rebuildDatabase wipes the database, saves fifteen bank entities and one city
 * entity, then hands the same DbManager to insertCities, which writes the remaining city rows as
 * raw SQL. The three read methods then list the distinct provinces, the cities of one province and
 * all banks. Every method opens the database through the single shared daoConfig, so all of them
 * see the same file. Reads only find data once a rebuild has run, and each method catches
 * Throwable around its database work, reports it to CrashReport and returns false, an empty list
 * or null instead of throwing.
 */
package com.britelio.jrjia.common.utils;

import android.database.Cursor;

import com.britelio.jrjia.common.city.BankInfo;
import com.britelio.jrjia.common.city.CityInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.IOUtil;
import org.xutils.x;

/**
 * Holds only static members and no state besides daoConfig, so callers never create an instance.
 * Writes go through rebuildDatabase alone; the three query methods never modify data and can be
 * called in any order once a rebuild has succeeded.
 */
public class CityBankDbHelper {

    /**
     * Shared by every method here, so the rebuild and the queries always address the same database
     * name. Only the name is configured; version, location and upgrade behaviour are whatever the
     * library uses by default for a DaoConfig. The field is static and not final, so assigning
     * another config at runtime would move all five methods to a different database at once,
     * including one that was never seeded.
     */
    private static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("jrjia");

    /**
     * Replaces the database contents with the fixed seed in this file. The order is: drop, 15
     * banks, city 1 through the entity, then cities 2 to 724 through raw SQL. That makes 15 + 1 +
     * 723 = 739 separate writes after the drop, all run synchronously on the calling thread.
     *
     * @return true only when every write succeeded
     */
    public static boolean rebuildDatabase() {
        // Catching Throwable rather than Exception also traps errors such as running out of memory
        // during the seed, so the caller only ever sees true or false. A failure from the drop, a
        // bank save or the entity city save lands in the catch below and skips insertCities
        // entirely.
        try {
            // The DbManager obtained here is used for every write in this run and is passed on to
            // insertCities, so both methods act on the same manager and the same database file
            // named by daoConfig.
            DbManager db = x.getDb(daoConfig);
            // Dropping first is what makes a rebuild repeatable: without it, rows from an earlier
            // run would stay next to the new ones or collide with them on their ids and cut the
            // seed short. After the drop the tables are gone, so the entity saves below rely on
            // the library creating each entity's table on its first save.
            db.dropDb();
            // Start time in milliseconds since the epoch, turned into text by string
            // concatenation. The matching log after insertCities uses the same tag, so subtracting
            // the two values gives the duration of the whole seed; for example 1000 logged first
            // and 1850 logged last means 850 ms.
            DebugLog.logError("xitongshijian",System.currentTimeMillis() + "");
            //支持的银行列表
            BankInfo bank = new BankInfo();
            // A single BankInfo object is reused for all fifteen banks: each block overwrites all
            // five fields and then saves, so no value from the previous bank carries over. Adding
            // a field to BankInfo means setting it in every block, otherwise the new field keeps
            // the value of the bank saved just before it.
            bank.bankId = 1;
            bank.stdCode = "CMB";
            bank.name = "招商银行";
            // lianCode is assigned as a string, so leading zeros such as the one in "01020000"
            // survive; held as a number they would be lost. Every value in this list has exactly
            // eight characters.
            bank.lianCode = "03080000";
            // Across the fifteen banks, flag is true for ids 1 to 6 and 8 and false for id 7 and
            // ids 9 to 15, giving seven true and eight false. findAllBanks does not filter on it,
            // so all fifteen come back regardless of flag.
            bank.flag = true;
            // Each save is its own write. If one throws, the catch ends the rebuild with the banks
            // saved so far still in the table, and the rest of the seed, cities included, is never
            // written.
            db.save(bank);
            bank.bankId = 2;
            bank.stdCode = "ICBC";
            bank.name = "中国工商银行";
            bank.lianCode = "01020000";
            bank.flag = true;
            db.save(bank);
            bank.bankId = 3;
            bank.stdCode = "CCB";
            bank.name = "中国建设银行";
            bank.lianCode = "01050000";
            bank.flag = true;
            db.save(bank);
            bank.bankId = 4;
            bank.stdCode = "BOC";
            bank.name = "中国银行";
            bank.lianCode = "01040000";
            bank.flag = true;
            db.save(bank);
            bank.bankId = 5;
            bank.stdCode = "ABC";
            bank.name = "中国农业银行";
            bank.lianCode = "01030000";
            bank.flag = true;
            db.save(bank);
            bank.bankId = 6;
            bank.stdCode = "CEB";
            bank.name = "中国光大银行";
            bank.lianCode = "03030000";
            bank.flag = true;
            db.save(bank);
            bank.bankId = 7;
            bank.stdCode = "PSBC";
            bank.name = "中国邮政储蓄银行";
            bank.lianCode = "01000000";
            // bankId is assigned explicitly for each bank, from 1 to 15 in order, so the ids do
            // not depend on insertion order or on any generated key. A new bank appended after the
            // last block would take the next unused id, 16.
            bank.flag = false;
            db.save(bank);
            bank.bankId = 8;
            bank.stdCode = "SPDB";
            bank.name = "上海浦东发展银行";
            bank.lianCode = "03100000";
            bank.flag = true;
            db.save(bank);
            bank.bankId = 9;
            bank.stdCode = "COMM";
            bank.name = "交通银行";
            bank.lianCode = "03010000";
            bank.flag = false;
            db.save(bank);
            bank.bankId = 10;
            bank.stdCode = "CMBC";
            bank.name = "中国民生银行";
            bank.lianCode = "03050000";
            bank.flag = false;
            db.save(bank);
            bank.bankId = 11;
            bank.stdCode = "PINGAN";
            bank.name = "平安银行";
            bank.lianCode = "03070000";
            bank.flag = false;
            db.save(bank);
            bank.bankId = 12;
            bank.stdCode = "CITIC";
            bank.name = "中信银行";
            bank.lianCode = "03020000";
            bank.flag = false;
            db.save(bank);
            bank.bankId = 13;
            bank.stdCode = "CIB";
            bank.name = "兴业银行";
            bank.lianCode = "03090000";
            bank.flag = false;
            db.save(bank);
            bank.bankId = 14;
            bank.stdCode = "HXB";
            bank.name = "华夏银行";
            bank.lianCode = "03040000";
            bank.flag = false;
            db.save(bank);
            bank.bankId = 15;
            bank.stdCode = "CGB";
            bank.name = "广东发展银行";
            bank.lianCode = "03060000";
            bank.flag = false;
            // Last bank save. When the run gets past this line the bank table holds fifteen rows
            // with ids 1 to 15, which is exactly what findAllBanks returns after a successful
            // rebuild.
            db.save(bank);

            // A separate CityInfo is used for the single city saved as an entity; all the other
            // cities bypass the entity and go in as SQL text, so this object is not touched again
            // after its save.
            CityInfo cityInfo = new CityInfo();
            // The SQL rows in insertCities start at 2, right after this id. Reusing 1 there would
            // either duplicate this city or, if id is a key column, make that insert throw and
            // stop the city seed at that point.
            cityInfo.cityId = 1;
            cityInfo.city = "安庆市";
            // Unlike BankInfo.bankId, which is assigned ints, CityInfo.bankId takes a string, and
            // the SQL rows likewise write bankid as quoted text. The same "340800" appears again
            // on the row with id 18, so this value is not unique across cities.
            cityInfo.bankId = "340800";
            cityInfo.province = "安徽省";
            // This save must come before insertCities: after the drop it is the only step of the
            // rebuild that can create table cityinfo, and the SQL inserts assume that table
            // already exists. Moving it after the call or removing it would make the very first
            // raw insert fail against a missing table.
            db.save(cityInfo);
            // Runs on the same DbManager and returns false instead of throwing, so a failure among
            // the city rows never reaches the catch below; it only changes the value returned.
            boolean citiesSaved = insertCities(db);
            // This end timestamp is logged even when insertCities failed part way; that method
            // reports its own errors and its false result is passed on.
            DebugLog.logError("xitongshijian",System.currentTimeMillis() + "");
            // True only when the drop, all fifteen bank saves, the entity city and every SQL row
            // succeeded; a false from insertCities passes through unchanged.
            return citiesSaved;
        } catch (Throwable e) {
            // Only the message of the caught throwable is sent. The wrapper's own stack trace
            // points at this catch, so the report shows this line rather than the place where the
            // failure started, and the original exception type is not carried along.
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
            // Reached when the failure happened before insertCities ran, so the database may be
            // left dropped or holding only some banks; a caller cannot tell which from the false
            // alone.
            return false;
        }
    }

    /**
     * Inserts cities 2 to 724 as literal SQL, grouped by province in pinyin order and, within each
     * province, by city in pinyin order. It expects table cityinfo to exist already with columns
     * id, province, city and bankid, and expects id 1 to be taken.
     *
     * @return false when a statement failed
     */
    private static boolean insertCities(DbManager db) {
        // Every row is a complete SQL literal with no bound parameters. A city or province name
        // containing a single quote would end the string early and make that statement throw, so a
        // name added here must contain none or must double it as SQL requires.
        try {
            //安徽
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('2','安徽省','蚌埠市','340300' )");
            // The id and bankid values are written as quoted text; if the id column has integer
            // affinity, SQLite converts '3' to the number 3 on insert, keeping these rows
            // comparable with id 1 saved through the entity. The 安徽省 block runs from id 2 to 21,
            // twenty rows, making 21 rows for that province together with 安庆市. bankid repeats
            // inside it: '341100' is used by ids 6, 14 and 17.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('3','安徽省','亳州市','341600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('4','安徽省','巢湖市','340181' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('5','安徽省','池州市','341700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('6','安徽省','滁州市','341100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('7','安徽省','阜阳市','341200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('8','安徽省','合肥市','340100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('9','安徽省','淮北市','340600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('10','安徽省','淮南市','340400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('11','安徽省','黄山市','341000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('12','安徽省','六安市','341500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('13','安徽省','马鞍山市','340500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('14','安徽省','明光市','341100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('15','安徽省','宁国市','341800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('16','安徽省','宿州市','341300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('17','安徽省','天长市','341100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('18','安徽省','桐城市','340800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('19','安徽省','铜陵市','340700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('20','安徽省','芜湖市','340200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('21','安徽省','宣城市','341800' )");
            //北京
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('22','北京市','北京市','110000' )");
            //重庆
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('23','重庆市','城口县','500101' )");
            // 北京市 above is a single row, id 22, with the same string as province and city; 上海市 at
            // 537 and 天津市 at 588 follow the same pattern. The 重庆市 block runs from id 23 to 35,
            // thirteen rows, and nine of them share bankid '500101', so a lookup by bankid can
            // return many cities.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('24','重庆市','奉节县','500101' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('25','重庆市','涪陵区','500102' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('26','重庆市','开县','500101' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('27','重庆市','梁平县','500101' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('28','重庆市','南川市','500102' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('29','重庆市','黔江区','500114' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('30','重庆市','万州区','500101' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('31','重庆市','巫山县','500101' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('32','重庆市','巫溪县','500101' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('33','重庆市','云阳县','500101' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('34','重庆市','忠县','500101' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('35','重庆市','重庆市','500000' )");
            //福建
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('36','福建省','长乐市','350100' )");
            // 福建省 takes ids 36 to 58, twenty-three rows, and five of them, ids 41, 42, 47, 52 and
            // 54, carry bankid '350700'. Ids continue from one province to the next without gaps,
            // so an id alone says nothing about its province; only the province column does.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('37','福建省','福安市','350900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('38','福建省','福鼎市','350900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('39','福建省','福清市','350100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('40','福建省','福州市','350100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('41','福建省','建瓯市','350700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('42','福建省','建阳市','350700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('43','福建省','晋江市','350500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('44','福建省','龙海市','350600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('45','福建省','龙岩市','350800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('46','福建省','南安市','350500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('47','福建省','南平市','350700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('48','福建省','宁德市','350900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('49','福建省','莆田市','350300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('50','福建省','泉州市','350500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('51','福建省','三明市','350400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('52','福建省','邵武市','350700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('53','福建省','石狮市','350500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('54','福建省','武夷山市','350700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('55','福建省','厦门市','350200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('56','福建省','永安市','350400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('57','福建省','漳平市','350800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('58','福建省','漳州市','350600' )");
            //甘肃
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('59','甘肃省','白银市','620400' )");
            // 甘肃省 covers ids 59 to 73, fifteen rows. Some city names here end in 州 rather than 市,
            // as at ids 61 and 66, so code must not assume every city name carries the same
            // suffix. Ids 64 and 72 share bankid '620900'.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('60','甘肃省','定西市','621100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('61','甘肃省','甘南州','623000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('62','甘肃省','嘉峪关市','620200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('63','甘肃省','金昌市','620300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('64','甘肃省','酒泉市','620900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('65','甘肃省','兰州市','620100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('66','甘肃省','临夏州','622900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('67','甘肃省','陇南市','621200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('68','甘肃省','平凉市','620800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('69','甘肃省','庆阳市','621000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('70','甘肃省','天水市','620500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('71','甘肃省','武威市','620600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('72','甘肃省','玉门市','620900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('73','甘肃省','张掖市','620700' )");
            //广东
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('74','广东省','潮阳市','440500' )");
            // 广东省 is ids 74 to 117, forty-four rows. bankid '440700' appears five times, at ids
            // 78, 84, 87, 89 and 106. By the end of this block 117 rows exist if nothing failed:
            // id 1 through the entity plus 116 written here in SQL.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('75','广东省','潮州市','445100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('76','广东省','澄海市','440500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('77','广东省','东莞市','441900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('78','广东省','恩平市','440700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('79','广东省','佛山市','440600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('80','广东省','高要市','441200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('81','广东省','高州市','440900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('82','广东省','广州市','440100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('83','广东省','河源市','441600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('84','广东省','鹤山市','440700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('85','广东省','化州市','440900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('86','广东省','惠州市','441300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('87','广东省','江门市','440700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('88','广东省','揭阳市','445200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('89','广东省','开平市','440700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('90','广东省','乐昌市','440200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('91','广东省','雷州市','440800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('92','广东省','连州市','441800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('93','广东省','廉江市','440800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('94','广东省','陆丰市','441500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('95','广东省','罗定市','445300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('96','广东省','茂名市','440900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('97','广东省','梅州市','441400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('98','广东省','南雄市','440200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('99','广东省','普宁市','445200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('100','广东省','清远市','441800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('101','广东省','汕头市','440500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('102','广东省','汕尾市','441500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('103','广东省','韶关市','440200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('104','广东省','深圳市','440300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('105','广东省','四会市','441200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('106','广东省','台山市','440700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('107','广东省','吴川市','440800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('108','广东省','信宜市','440900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('109','广东省','兴宁市','441400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('110','广东省','阳春市','441700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('111','广东省','阳江市','441700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('112','广东省','英德市','441800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('113','广东省','云浮市','445300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('114','广东省','湛江市','440800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('115','广东省','肇庆市','441200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('116','广东省','中山市','442000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('117','广东省','珠海市','440400' )");
            //广西
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('118','广西省','百色市','451000' )");
            // The province string for this block is '广西省', ids 118 to 138, twenty-one rows.
            // findCitiesByProvince matches strings exactly, so a caller has to pass '广西省' as
            // written here, the same string listProvinces returns for these rows. Ids 123 and 124
            // share bankid '450600'.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('119','广西省','北海市','450500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('120','广西省','北流市','450900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('121','广西省','岑溪市','450400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('122','广西省','崇左市','451400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('123','广西省','东兴市','450600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('124','广西省','防城港市','450600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('125','广西省','贵港市','450800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('126','广西省','桂林市','450300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('127','广西省','桂平市','450800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('128','广西省','合山市','451300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('129','广西省','河池市','451200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('130','广西省','贺州市','451100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('131','广西省','来宾市','451300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('132','广西省','柳州市','450200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('133','广西省','南宁市','450100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('134','广西省','凭祥市','451400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('135','广西省','钦州市','450700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('136','广西省','梧州市','450400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('137','广西省','宜州市','451200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('138','广西省','玉林市','450900' )");
            //贵州
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('139','贵州省','安顺市','520400' )");
            // 贵州省 holds ids 139 to 151, thirteen rows. bankid '520300' belongs to ids 141, 148 and
            // 151, and '522700' to ids 142 and 143. Nothing in this method checks that a bankid
            // matches anything in the bank table.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('140','贵州省','毕节市','520500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('141','贵州省','赤水市','520300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('142','贵州省','都匀市','522700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('143','贵州省','福泉市','522700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('144','贵州省','贵阳市','520100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('145','贵州省','凯里市','522600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('146','贵州省','六盘水市','520200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('147','贵州省','清镇市','520100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('148','贵州省','仁怀市','520300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('149','贵州省','铜仁市','520600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('150','贵州省','兴义市','522300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('151','贵州省','遵义市','520300' )");
            //海南
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('152','海南省','儋州市','460100' )");
            // 海南省 uses ids 152 to 160, nine rows. Eight of them share bankid '460100'; only id 157
            // has '460200', so within this province bankid separates a single city from the rest.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('153','海南省','东方市','460100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('154','海南省','海口市','460100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('155','海南省','琼海市','460100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('156','海南省','琼山市','460100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('157','海南省','三亚市','460200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('158','海南省','万宁市','460100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('159','海南省','文昌市','460100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('160','海南省','五指山市','460100' )");
            //河北
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('161','河北省','安国市','130600' )");
            // 河北省 is ids 161 to 193, thirty-three rows; bankid '130100' is shared by six cities,
            // ids 169, 175, 177, 185, 188 and 189. Row order inside a block has no effect on
            // reads, because listProvinces groups rows and findCitiesByProvince requests no
            // ordering.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('162','河北省','霸州市','131000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('163','河北省','保定市','130600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('164','河北省','泊头市','130900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('165','河北省','沧州市','130900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('166','河北省','承德市','130800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('167','河北省','定州市','130600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('168','河北省','高碑店市','130600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('169','河北省','藁城市','130100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('170','河北省','邯郸市','130400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('171','河北省','河间市','130900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('172','河北省','衡水市','131100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('173','河北省','黄骅市','130900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('174','河北省','冀州市','131100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('175','河北省','晋州市','130100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('176','河北省','廊坊市','131000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('177','河北省','鹿泉市','130100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('178','河北省','南宫市','130500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('179','河北省','迁安市','130200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('180','河北省','秦皇岛市','130300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('181','河北省','任丘市','130900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('182','河北省','三河市','131000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('183','河北省','沙河市','130500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('184','河北省','深州市','131100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('185','河北省','石家庄市','130100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('186','河北省','唐山市','130200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('187','河北省','武安市','130400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('188','河北省','辛集市','130100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('189','河北省','新乐市','130100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('190','河北省','邢台市','130500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('191','河北省','张家口市','130700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('192','河北省','涿州市','130600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('193','河北省','遵化市','130200' )");
            //河南
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('194','河南省','安阳市','410500' )");
            // 河南省 spans ids 194 to 231, thirty-eight rows; '410100' is the bankid of seven of
            // them, ids 196, 198, 201, 219, 221, 226 and 229. After a full rebuild
            // findCitiesByProvince('河南省') yields exactly these thirty-eight rows.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('195','河南省','长葛市','411000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('196','河南省','登封市','410100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('197','河南省','邓州市','411300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('198','河南省','巩义市','410100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('199','河南省','鹤壁市','410600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('200','河南省','辉县市','410700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('201','河南省','济源市','410100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('202','河南省','焦作市','410800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('203','河南省','开封市','410200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('204','河南省','林州市','410500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('205','河南省','灵宝市','411200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('206','河南省','洛阳市','410300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('207','河南省','漯河市','411100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('208','河南省','孟州市','410800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('209','河南省','南阳市','411300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('210','河南省','平顶山市','410400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('211','河南省','濮阳市','410900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('212','河南省','沁阳市','410800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('213','河南省','汝州市','410400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('214','河南省','三门峡市','411200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('215','河南省','商丘市','411400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('216','河南省','卫辉市','410700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('217','河南省','舞钢市','410400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('218','河南省','项城市','411600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('219','河南省','新密市','410100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('220','河南省','新乡市','410700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('221','河南省','新郑市','410100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('222','河南省','信阳市','411500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('223','河南省','许昌市','411000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('224','河南省','偃师市','410300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('225','河南省','义马市','411200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('226','河南省','荥阳市','410100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('227','河南省','永城市','411400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('228','河南省','禹州市','411000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('229','河南省','郑州市','410100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('230','河南省','周口市','411600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('231','河南省','驻马店市','411700' )");
            //黑龙江
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('232','黑龙江省','安达市','231200' )");
            // 黑龙江省 has ids 232 to 262, thirty-one rows. City names vary in length, id 235 being
            // '大兴安岭地区' with six characters, and five rows share bankid '231000': ids 238, 246,
            // 247, 249 and 255.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('233','黑龙江省','北安市','231100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('234','黑龙江省','大庆市','230600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('235','黑龙江省','大兴安岭地区','232700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('236','黑龙江省','富锦市','230800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('237','黑龙江省','哈尔滨市','230100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('238','黑龙江省','海林市','231000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('239','黑龙江省','海伦市','231200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('240','黑龙江省','鹤岗市','230400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('241','黑龙江省','黑河市','231100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('242','黑龙江省','虎林市','230300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('243','黑龙江省','鸡西市','230300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('244','黑龙江省','佳木斯市','230800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('245','黑龙江省','密山市','230300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('246','黑龙江省','牡丹江市','231000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('247','黑龙江省','穆棱市','231000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('248','黑龙江省','讷河市','230200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('249','黑龙江省','宁安市','231000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('250','黑龙江省','七台河市','230900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('251','黑龙江省','齐齐哈尔市','230200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('252','黑龙江省','尚志市','230100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('253','黑龙江省','双城市','230100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('254','黑龙江省','双鸭山市','230500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('255','黑龙江省','绥芬河市','231000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('256','黑龙江省','绥化市','231200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('257','黑龙江省','铁力市','230700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('258','黑龙江省','同江市','230800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('259','黑龙江省','五常市','230100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('260','黑龙江省','五大连池市','231100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('261','黑龙江省','伊春市','230700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('262','黑龙江省','肇东市','231200' )");
            //湖北
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('263','湖北省','安陆市','420900' )");
            // 湖北省 occupies ids 263 to 296, thirty-four rows, and '421000' is shared by ids 271,
            // 275, 279, 282, 283 and 285. Not every row is a 市: id 269 is a 州 and id 280 a 林区,
            // stored in the same city column without any marker of kind.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('264','湖北省','赤壁市','421200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('265','湖北省','大冶市','420200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('266','湖北省','丹江口市','420300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('267','湖北省','当阳市','420500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('268','湖北省','鄂州市','420700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('269','湖北省','恩施州','422800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('270','湖北省','广水市','421300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('271','湖北省','洪湖市','421000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('272','湖北省','黄冈市','421100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('273','湖北省','黄石市','420200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('274','湖北省','荆门市','420800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('275','湖北省','荆州市','421000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('276','湖北省','老河口市','420600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('277','湖北省','利川市','422800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('278','湖北省','麻城市','421100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('279','湖北省','潜江市','421000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('280','湖北省','神农架林区','420300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('281','湖北省','十堰市','420300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('282','湖北省','石首市','421000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('283','湖北省','松滋市','421000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('284','湖北省','随州市','421300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('285','湖北省','天门市','421000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('286','湖北省','武汉市','420100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('287','湖北省','武穴市','421100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('288','湖北省','咸宁市','421200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('289','湖北省','襄樊市','420600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('290','湖北省','孝感市','420900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('291','湖北省','宜昌市','420500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('292','湖北省','宜都市','420500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('293','湖北省','应城市','420900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('294','湖北省','枣阳市','420600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('295','湖北省','枝江市','420500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('296','湖北省','钟祥市','420800' )");
            //湖南
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('297','湖南省','长沙市','430100' )");
            // 湖南省 runs from id 297 to 324, twenty-eight rows. bankid values are opaque strings and
            // do not all end in 00; id 305 carries '433101'. Code reading this column has to
            // compare whole strings rather than rely on any digit pattern.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('298','湖南省','常德市','430700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('299','湖南省','常宁市','430400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('300','湖南省','郴州市','431000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('301','湖南省','汨罗市','430600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('302','湖南省','衡阳市','430400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('303','湖南省','洪江市','431200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('304','湖南省','怀化市','431200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('305','湖南省','吉首市','433101' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('306','湖南省','津市市','430700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('307','湖南省','耒阳市','430400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('308','湖南省','冷水江市','431300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('309','湖南省','醴陵市','430200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('310','湖南省','涟源市','431300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('311','湖南省','临湘市','430600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('312','湖南省','浏阳市','430100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('313','湖南省','娄底市','431300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('314','湖南省','韶山市','430300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('315','湖南省','邵阳市','430500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('316','湖南省','武冈市','430500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('317','湖南省','湘潭市','430300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('318','湖南省','湘乡市','430300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('319','湖南省','益阳市','430900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('320','湖南省','永州市','431100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('321','湖南省','沅江市','430900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('322','湖南省','岳阳市','430600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('323','湖南省','张家界市','430800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('324','湖南省','资兴市','431000' )");
            //吉林
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('325','吉林省','安图县','222400' )");
            // 吉林省 has ids 325 to 353, twenty-nine rows. Eight rows share bankid '222400': ids 325,
            // 331, 333, 335, 341, 350, 351 and 352. Two of them, 325 and 351, are 县 rather than 市.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('326','吉林省','白城市','220800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('327','吉林省','白山市','220600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('328','吉林省','长春市','220100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('329','吉林省','大安市','220800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('330','吉林省','德惠市','220100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('331','吉林省','敦化市','222400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('332','吉林省','公主岭市','220300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('333','吉林省','和龙市','222400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('334','吉林省','桦甸市','220200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('335','吉林省','珲春市','222400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('336','吉林省','吉林市','220200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('337','吉林省','集安市','220500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('338','吉林省','蛟河市','220200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('339','吉林省','辽源市','220400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('340','吉林省','临江市','220600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('341','吉林省','龙井市','222400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('342','吉林省','梅河口市','220500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('343','吉林省','磐石市','220200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('344','吉林省','舒兰市','220200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('345','吉林省','双辽市','220300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('346','吉林省','四平市','220300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('347','吉林省','松原市','220700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('348','吉林省','洮南市','220800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('349','吉林省','通化市','220500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('350','吉林省','图们市','222400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('351','吉林省','汪清县','222400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('352','吉林省','延吉市','222400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('353','吉林省','榆树市','220100' )");
            //江苏
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('354','江苏省','常熟市','320500' )");
            // 江苏省 covers ids 354 to 389, thirty-six rows, five of them with bankid '320500': ids
            // 354, 366, 374, 376 and 388. After this block 389 rows exist if nothing failed, id 1
            // plus 388 written through SQL.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('355','江苏省','常州市','320400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('356','江苏省','大丰市','320900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('357','江苏省','丹阳市','321100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('358','江苏省','东台市','320900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('359','江苏省','高邮市','321000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('360','江苏省','海门市','320600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('361','江苏省','淮安市','320800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('362','江苏省','江阴市','320200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('363','江苏省','金坛市','320400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('364','江苏省','靖江市','321200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('365','江苏省','句容市','321100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('366','江苏省','昆山市','320500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('367','江苏省','溧阳市','320400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('368','江苏省','连云港市','320700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('369','江苏省','南京市','320100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('370','江苏省','南通市','320600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('371','江苏省','邳州市','320300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('372','江苏省','启东市','320600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('373','江苏省','如皋市','320600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('374','江苏省','苏州市','320500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('375','江苏省','宿迁市','321300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('376','江苏省','太仓市','320500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('377','江苏省','泰兴市','321200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('378','江苏省','泰州市','321200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('379','江苏省','无锡市','320200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('380','江苏省','新沂市','320300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('381','江苏省','兴化市','321200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('382','江苏省','徐州市','320300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('383','江苏省','盐城市','320900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('384','江苏省','扬中市','321100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('385','江苏省','扬州市','321000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('386','江苏省','仪征市','321000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('387','江苏省','宜兴市','320200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('388','江苏省','张家港市','320500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('389','江苏省','镇江市','321100' )");
            //江西
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('390','江西省','德兴市','361100' )");
            // 江西省 takes ids 390 to 409, twenty rows, and ids 391, 394, 407 and 409 share bankid
            // '360900'. If a row here fails, every row from that point onward is missing while all
            // earlier provinces are complete, because statements run in file order and stop at the
            // first exception.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('391','江西省','丰城市','360900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('392','江西省','抚州市','361000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('393','江西省','赣州市','360700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('394','江西省','高安市','360900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('395','江西省','贵溪市','360600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('396','江西省','吉安市','360800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('397','江西省','井冈山市','360800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('398','江西省','景德镇市','360200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('399','江西省','九江市','360400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('400','江西省','乐平市','360200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('401','江西省','南昌市','360100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('402','江西省','萍乡市','360300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('403','江西省','瑞昌市','360400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('404','江西省','瑞金市','360700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('405','江西省','上饶市','361100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('406','江西省','新余市','360500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('407','江西省','宜春市','360900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('408','江西省','鹰潭市','360600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('409','江西省','樟树市','360900' )");
            //辽宁
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('410','辽宁省','鞍山市','210300' )");
            // 辽宁省 spans ids 410 to 422, thirteen rows, and here every row has a different bankid,
            // ranging from '210100' to '211400'. Even so, bankid is not treated as a key anywhere
            // in this class.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('411','辽宁省','本溪市','210500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('412','辽宁省','朝阳市','211300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('413','辽宁省','大连市','210200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('414','辽宁省','丹东市','210600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('415','辽宁省','抚顺市','210400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('416','辽宁省','阜新市','210900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('417','辽宁省','葫芦岛市','211400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('418','辽宁省','锦州市','210700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('419','辽宁省','辽阳市','211000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('420','辽宁省','沈阳市','210100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('421','辽宁省','铁岭市','211200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('422','辽宁省','营口市','210800' )");
            //内蒙古
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('423','内蒙古','阿拉善盟','152900' )");
            // This block's province string is '内蒙古', without the 省 suffix most blocks use, and
            // GROUP BY in listProvinces returns it exactly as written. Ids 423 to 441, nineteen
            // rows; '150700' belongs to six of them: 427, 430, 432, 434, 440 and 441.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('424','内蒙古','巴彦淖尔盟','150800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('425','内蒙古','包头市','150200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('426','内蒙古','赤峰市','150400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('427','内蒙古','额尔古纳市','150700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('428','内蒙古','鄂尔多斯市','150600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('429','内蒙古','丰镇市','150900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('430','内蒙古','根河市','150700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('431','内蒙古','呼和浩特市','150100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('432','内蒙古','呼伦贝尔市','150700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('433','内蒙古','霍林郭勒市','150500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('434','内蒙古','满洲里市','150700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('435','内蒙古','通辽市','150500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('436','内蒙古','乌海市','150300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('437','内蒙古','乌兰察布盟','150900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('438','内蒙古','锡林郭勒盟','152500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('439','内蒙古','兴安盟','152200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('440','内蒙古','牙克石市','150700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('441','内蒙古','扎兰屯市','150700' )");
            //宁夏
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('442','宁夏','固原市','640400' )");
            // The province string is '宁夏', again without a suffix. Ids 442 to 448, seven rows;
            // '640100' is shared by 443 and 447, and '640300' by 444 and 446.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('443','宁夏','灵武市','640100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('444','宁夏','青铜峡市','640300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('445','宁夏','石嘴山市','640200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('446','宁夏','吴忠市','640300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('447','宁夏','银川市','640100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('448','宁夏','中卫市','640500' )");
            //青海
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('449','青海省','果洛藏族自治州','632600' )");
            // 青海省 holds ids 449 to 456, eight rows, each with its own bankid. City names reach ten
            // characters here, as at id 453, so code handling these strings must not assume a
            // short fixed length.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('450','青海省','海北藏族自治州','632200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('451','青海省','海东地区','632100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('452','青海省','海南藏族自治州','632500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('453','青海省','海西蒙古族藏族自治州','632800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('454','青海省','黄南藏族自治州','632300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('455','青海省','西宁市','630100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('456','青海省','玉树藏族自治州','632700' )");
            //山东
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('457','山东省','安丘市','370700' )");
            // 山东省 is ids 457 to 501, forty-five rows. Two bankids cover fifteen of them: '370700'
            // for ids 457, 459, 463, 483, 488, 492 and 499, and '370600' for ids 464, 472, 473,
            // 478, 479, 481, 494 and 498.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('458','山东省','滨州市','371600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('459','山东省','昌邑市','370700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('460','山东省','德州市','371400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('461','山东省','东营市','370500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('462','山东省','肥城市','370900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('463','山东省','高密市','370700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('464','山东省','海阳市','370600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('465','山东省','菏泽市','371700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('466','山东省','济南市','370100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('467','山东省','济宁市','370800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('468','山东省','胶南市','370200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('469','山东省','胶州市','370200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('470','山东省','莱芜市','371200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('471','山东省','莱西市','370200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('472','山东省','莱阳市','370600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('473','山东省','莱州市','370600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('474','山东省','乐陵市','371400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('475','山东省','聊城市','371500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('476','山东省','临清市','371500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('477','山东省','临沂市','371300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('478','山东省','龙口市','370600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('479','山东省','蓬莱市','370600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('480','山东省','平度市','370200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('481','山东省','栖霞市','370600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('482','山东省','青岛市','370200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('483','山东省','青州市','370700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('484','山东省','曲阜市','370800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('485','山东省','日照市','371100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('486','山东省','荣成市','371000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('487','山东省','乳山市','371000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('488','山东省','寿光市','370700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('489','山东省','泰安市','370900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('490','山东省','滕州市','370400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('491','山东省','威海市','371000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('492','山东省','潍坊市','370700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('493','山东省','新泰市','370900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('494','山东省','烟台市','370600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('495','山东省','禹城市','371400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('496','山东省','枣庄市','370400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('497','山东省','章丘市','370100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('498','山东省','招远市','370600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('499','山东省','诸城市','370700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('500','山东省','淄博市','370300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('501','山东省','邹城市','370800' )");


            //山西
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('502','山西省','长治市','140400' )");
            // 山西省 takes ids 502 to 523, twenty-two rows. '141100' is shared by ids 504, 515 and
            // 518, and '140800' by ids 507, 521 and 523. Once this block finishes, every id from 1
            // to 523 is present if nothing failed.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('503','山西省','大同市','140200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('504','山西省','汾阳市','141100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('505','山西省','高平市','140500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('506','山西省','古交市','140100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('507','山西省','河津市','140800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('508','山西省','侯马市','141000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('509','山西省','霍州市','141000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('510','山西省','介休市','140700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('511','山西省','晋城市','140500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('512','山西省','晋中市','140700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('513','山西省','临汾市','141000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('514','山西省','潞城市','140400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('515','山西省','吕梁市','141100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('516','山西省','朔州市','140600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('517','山西省','太原市','140100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('518','山西省','孝义市','141100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('519','山西省','忻州市','140900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('520','山西省','阳泉市','140300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('521','山西省','永济市','140800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('522','山西省','原平市','140900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('523','山西省','运城市','140800' )");
            //陕西
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('524','陕西省','安康市','610900' )");
            // 陕西省 holds ids 524 to 536, thirteen rows, and ids 526, 528 and 531 share '610500'.
            // 上海市 follows as a single row, id 537, with bankid '310000'.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('525','陕西省','宝鸡市','610300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('526','陕西省','韩城市','610500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('527','陕西省','汉中市','610700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('528','陕西省','华阴市','610500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('529','陕西省','商洛市','611000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('530','陕西省','铜川市','610200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('531','陕西省','渭南市','610500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('532','陕西省','西安市','610100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('533','陕西省','咸阳市','610400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('534','陕西省','兴平市','610400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('535','陕西省','延安市','610600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('536','陕西省','榆林市','610800' )");
            //上海
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('537','上海市','上海市','310000' )");
            //四川
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('538','四川省','巴塘县','513300' )");
            // 四川省 is the largest block, ids 538 to 587, fifty rows. Eighteen of them, all 县, share
            // bankid '513300', and five share '510100': ids 541, 542, 550, 573 and 574. After a
            // full rebuild findCitiesByProvince('四川省') returns all fifty.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('539','四川省','巴中市','511900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('540','四川省','白玉县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('541','四川省','成都市','510100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('542','四川省','崇州市','510100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('543','四川省','达州市','511700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('544','四川省','丹巴县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('545','四川省','道孚县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('546','四川省','稻城县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('547','四川省','得荣县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('548','四川省','德格县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('549','四川省','德阳市','510600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('550','四川省','都江堰市','510100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('551','四川省','峨眉山市','511100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('552','四川省','甘孜县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('553','四川省','广安市','511600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('554','四川省','广汉市','510600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('555','四川省','广元市','510800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('556','四川省','华蓥市','511600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('557','四川省','简阳市','512000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('558','四川省','江油市','510700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('559','四川省','九龙县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('560','四川省','康定县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('561','四川省','阆中市','511300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('562','四川省','乐山市','511100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('563','四川省','理塘县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('564','四川省','泸定县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('565','四川省','泸州市','510500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('566','四川省','炉霍县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('567','四川省','眉山市','511400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('568','四川省','绵阳市','510700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('569','四川省','绵竹市','510600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('570','四川省','内江市','511000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('571','四川省','南充市','511300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('572','四川省','攀枝花市','510400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('573','四川省','彭州市','510100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('574','四川省','邛崃市','510100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('575','四川省','色达县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('576','四川省','什邡市','510600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('577','四川省','石渠县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('578','四川省','遂宁市','510900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('579','四川省','万源市','511700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('580','四川省','西昌市','513400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('581','四川省','乡城县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('582','四川省','新龙县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('583','四川省','雅安市','511800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('584','四川省','雅江县','513300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('585','四川省','宜宾市','511500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('586','四川省','资阳市','512000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('587','四川省','自贡市','510300' )");
            //天津
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('588','天津市','天津市','120000' )");
            //西藏
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('589','西藏','安多县','542400' )");
            // 天津市 is a single row, id 588, with bankid '120000'. The 西藏 block that starts here
            // runs from id 589 to 637, forty-nine rows, and its province string has no suffix,
            // like '内蒙古' and '宁夏'. '542200' is shared by twelve of its rows and '542400' by
            // eleven.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('590','西藏','八宿县','542100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('591','西藏','巴青县','542400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('592','西藏','班戈县','542400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('593','西藏','比如县','542400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('594','西藏','边坝县','542100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('595','西藏','波密县','542600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('596','西藏','察雅县','542100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('597','西藏','察隅县','542600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('598','西藏','昌都县','542100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('599','西藏','措美县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('600','西藏','措勤县','542500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('601','西藏','错那县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('602','西藏','丁青县','542100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('603','西藏','噶尔县','542500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('604','西藏','改则县','542500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('605','西藏','革吉县','542500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('606','西藏','工布江达县','542600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('607','西藏','贡嘎县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('608','西藏','贡觉县','542100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('609','西藏','加查县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('610','西藏','嘉黎县','542400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('611','西藏','江达县','542100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('612','西藏','拉萨市','540100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('613','西藏','朗县','542600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('614','西藏','浪卡子县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('615','西藏','类乌齐县','542100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('616','西藏','林芝县','542600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('617','西藏','隆子县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('618','西藏','洛隆县','542100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('619','西藏','洛扎县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('620','西藏','芒康县','542100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('621','西藏','米林县','542600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('622','西藏','墨脱县','542600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('623','西藏','那曲县','542400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('624','西藏','乃东县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('625','西藏','尼玛县','542400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('626','西藏','聂荣县','542400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('627','西藏','普兰县','542500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('628','西藏','琼结县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('629','西藏','曲松县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('630','西藏','日土县','542500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('631','西藏','桑日县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('632','西藏','申扎县','542400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('633','西藏','双湖特别行政区','542400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('634','西藏','索县','542400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('635','西藏','扎囊县','542200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('636','西藏','札达县','542500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('637','西藏','左贡县','542100' )");
            //新疆
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('638','新疆','阿克苏市','652900' )");
            // 新疆 spans ids 638 to 659, twenty-two rows, also without a suffix. bankid '652300'
            // belongs to ids 644, 645, 652 and 658, while id 653 carries '659001', another value
            // that does not end in 00.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('639','新疆','阿拉尔市','652900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('640','新疆','阿拉山口口岸','652700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('641','新疆','阿勒泰市','654300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('642','新疆','阿图什市','653000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('643','新疆','博乐市','652700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('644','新疆','昌吉市','652300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('645','新疆','阜康市','652300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('646','新疆','哈密市','652200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('647','新疆','和田市','653200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('648','新疆','喀什市','653100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('649','新疆','克拉玛依市','650200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('650','新疆','库尔勒市','652800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('651','新疆','奎屯市','654000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('652','新疆','米泉市','652300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('653','新疆','石河子市','659001' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('654','新疆','塔城市','654200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('655','新疆','图木舒克市','653100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('656','新疆','吐鲁番市','652100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('657','新疆','乌鲁木齐市','650100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('658','新疆','五家渠市','652300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('659','新疆','伊宁市','654000' )");
            //云南
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('660','云南省','安宁市','530100' )");
            // 云南省 covers ids 660 to 691, thirty-two rows. Eight of them, ids 666, 669, 678, 679,
            // 680, 685, 686 and 689, share '532600'. Counties and cities are mixed in one list, as
            // in the 四川省 and 西藏 blocks.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('661','云南省','保山市','530500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('662','云南省','楚雄市','532300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('663','云南省','大理市','532900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('664','云南省','德钦县','533400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('665','云南省','福贡县','533300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('666','云南省','富宁县','532600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('667','云南省','个旧市','532500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('668','云南省','贡山县','533300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('669','云南省','广南县','532600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('670','云南省','景洪市','532800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('671','云南省','开远市','532500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('672','云南省','昆明市','530100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('673','云南省','兰坪县','533300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('674','云南省','丽江市','530700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('675','云南省','临沧市','530900' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('676','云南省','泸水县','533300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('677','云南省','潞西市','533100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('678','云南省','麻栗坡县','532600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('679','云南省','马关县','532600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('680','云南省','邱北县','532600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('681','云南省','曲靖市','530300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('682','云南省','瑞丽市','533100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('683','云南省','思茅市','530800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('684','云南省','维西县','533400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('685','云南省','文山县','532600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('686','云南省','西畴县','532600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('687','云南省','香格里拉县','533400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('688','云南省','宣威市','530300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('689','云南省','砚山县','532600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('690','云南省','玉溪市','530400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('691','云南省','昭通市','530600' )");
            //浙江
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('692','浙江省','慈溪市','330200' )");
            // 浙江省 is the last block, ids 692 to 724, thirty-three rows. '330700' is shared by ids
            // 693, 702, 703, 720 and 721, and '330600' by ids 713, 714, 715 and 724.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('693','浙江省','东阳市','330700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('694','浙江省','奉化市','330200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('695','浙江省','富阳市','330100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('696','浙江省','海宁市','330400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('697','浙江省','杭州市','330100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('698','浙江省','湖州市','330500' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('699','浙江省','嘉兴市','330400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('700','浙江省','建德市','330100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('701','浙江省','江山市','330800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('702','浙江省','金华市','330700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('703','浙江省','兰溪市','330700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('704','浙江省','乐清市','330300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('705','浙江省','丽水市','331100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('706','浙江省','临安市','330100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('707','浙江省','临海市','331000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('708','浙江省','龙泉市','331100' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('709','浙江省','宁波市','330200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('710','浙江省','平湖市','330400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('711','浙江省','衢州市','330800' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('712','浙江省','瑞安市','330300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('713','浙江省','上虞市','330600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('714','浙江省','绍兴市','330600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('715','浙江省','嵊州市','330600' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('716','浙江省','台州市','331000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('717','浙江省','桐乡市','330400' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('718','浙江省','温岭市','331000' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('719','浙江省','温州市','330300' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('720','浙江省','义乌市','330700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('721','浙江省','永康市','330700' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('722','浙江省','余姚市','330200' )");
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('723','浙江省','舟山市','330900' )");
            // Final row. Reaching the line after it means all 723 statements returned, so cityinfo
            // then holds 724 rows spread over 31 distinct province strings, with 21 rows for 安徽省
            // and 50 for 四川省. A city appended after this row would take id 725.
            db.execNonQuery("insert into cityinfo(id ,province,city, bankid) values ('724','浙江省','诸暨市','330600' )");
        } catch (Throwable e) {
            // All 723 statements share this one try and no transaction wraps them, so the first
            // statement that throws ends the method. Rows inserted before it stay and rows after
            // it are never written; false tells rebuildDatabase that the seed is incomplete.
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
            // This false travels back out through rebuildDatabase's return. The bank rows and city
            // 1 saved earlier stay in place, so a caller that sees false may still find partial
            // data through the query methods.
            return false;
        }
        // Reached only when no statement threw. Nothing is counted or re-read, so success means
        // every execNonQuery returned normally, not that each row was checked afterwards.
        return true;
    }

    /**
     * Returns each distinct province string once, sorted by the device's localized collation, or
     * an empty list when the query fails. Unlike the other two query methods, this one never
     * returns null.
     */
    public static List<String> listProvinces() {
        // Created before the query so that every exit path, including both catches, returns this
        // list; after a failure it holds whatever was read before the error.
        List<String> provinces = new ArrayList<>();
        try {
            // GROUP BY collapses the rows to one per exact province string, so after a full
            // rebuild the cursor has 31 rows. COLLATE LOCALIZED sorts with the collation Android
            // registers for the current locale, so the order can differ between devices and is
            // unrelated to the ids used when inserting.
            Cursor cursor = x.getDb(daoConfig).execQuery("SELECT province FROM cityinfo GROUP BY province ORDER BY province COLLATE LOCALIZED asc");
            // When execQuery returns null, the loop and the close are skipped and the empty list
            // is returned.
            if (cursor != null) {
                try {
                    // moveToNext starts before the first row and returns false once past the last,
                    // so an empty table gives an empty list without entering the body.
                    while (cursor.moveToNext()) {
                        // Column 0 is the only column selected. A row whose province is NULL would
                        // come through as a null entry in the list.
                        provinces.add(cursor.getString(0));
                    }
                } catch (Throwable throwable) {
                    // A failure while reading stops the loop but keeps the provinces already
                    // added, so the caller can get a shortened list with no sign that it was cut.
                    CrashReport.postCatchedException(new Throwable(throwable.getMessage()));
                } finally {
                    // Runs after the loop or after a read failure, so the cursor is released on
                    // both paths; closeQuietly swallows any exception thrown by close itself.
                    IOUtil.closeQuietly(cursor);
                }
            }
        } catch (Throwable e) {
            // Catches failures from opening the database or running the query, for example when
            // table cityinfo does not exist because no rebuild has run yet; the list is then still
            // empty.
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
        // Always a non-null list: all provinces, a partial list after a read error, or empty after
        // a query error.
        return provinces;
    }


    /**
     * Returns the CityInfo rows whose province column equals the argument exactly, or null when
     * the query throws. The comparison is plain string equality, so '广西省' matches but '广西' does
     * not; passing a value taken from listProvinces guarantees a hit after a rebuild.
     */
    public static List<CityInfo> findCitiesByProvince(String province) {
        // Starts as null, so a caught failure returns null rather than an empty list; callers must
        // check for null before iterating.
        List<CityInfo> citys = null;
        try {
            // No orderBy is set, so SQLite decides the order of the returned rows. For '安徽省' after
            // a full rebuild the result holds 21 cities, id 1 and ids 2 to 21. Whether no match
            // yields null or an empty list is decided by findAll.
            citys = x.getDb(daoConfig).selector(CityInfo.class).where("province", "=", province).findAll();
        } catch (Throwable e) {
            // Only the message is reported, and citys stays null for the return below.
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
        // Either the result of findAll or null after a failure; the two cases look different to
        // the caller only through the null.
        return citys;
    }

    /**
     * Returns every BankInfo row with no filter or order, or null when the query throws. After a
     * successful rebuild that is fifteen banks, seven with flag true and eight with flag false.
     */
    public static List<BankInfo> findAllBanks() {
        List<BankInfo> banks = null;
        try {
            // Reads the table mapped to BankInfo, the same one rebuildDatabase filled through
            // db.save, so the rows come back carrying the ids 1 to 15 assigned there.
            banks = x.getDb(daoConfig).findAll(BankInfo.class);
        } catch (Throwable e) {
            // On failure the message goes to CrashReport and banks stays null.
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
        // Callers receive null for a failure and must tell it apart from an empty or partial
        // result themselves.
        return banks;
    }
}
