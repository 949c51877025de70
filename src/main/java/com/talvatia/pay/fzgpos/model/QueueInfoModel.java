/*
 * Holds one queue entry as a greenDAO entity, with public fields, getters and setters for most of
 * them, three constructors and a toString. The full constructor sets every field it lists,
 * including the local key id_local and the server id. The shorter one leaves those two null and
 * leaves enable, pushFlag and uploadTimes at their initial values. The fields queueNum,
 * queueSetName and phoneShowState are reached only directly, since no accessor or constructor
 * touches them.
 */
package com.talvatia.pay.fzgpos.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO maps the class to table queueinfo and persists its fields as columns; the class does
 * not extend BaseDbModel.
 */
@Entity(nameInDb = "queueinfo")
public class QueueInfoModel {

    public String getQueueCd() {
        return queueCd;
    }

    public void setQueueCd(String queueCd) {
        this.queueCd = queueCd;
    }

    public String getQueueState() {
        return queueState;
    }

    public void setQueueState(String queueState) {
        this.queueState = queueState;
    }

    public Long getGuestsNum() {
        return guestsNum;
    }

    public void setGuestsNum(Long guestsNum) {
        this.guestsNum = guestsNum;
    }

    public Long getQueueTime() {
        return queueTime;
    }

    public void setQueueTime(Long queueTime) {
        this.queueTime = queueTime;
    }

    public Long getCallNum() {
        return callNum;
    }

    public void setCallNum(Long callNum) {
        this.callNum = callNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Long getQueueSetId() {
        return queueSetId;
    }

    public void setQueueSetId(Long queueSetId) {
        this.queueSetId = queueSetId;
    }

    public boolean getNeedUpLoad() {
        return needUpLoad;
    }

    public void setNeedUpLoad(boolean needUpLoad) {
        this.needUpLoad = needUpLoad;
    }

    public String getMchntCd() {
        return mchntCd;
    }

    public void setMchntCd(String mchntCd) {
        this.mchntCd = mchntCd;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Local primary key. As a boxed Long it can be null, and the shorter and no-arg constructors
     * leave it null.
     */
    @Id
    public Long id_local;
    public String queueCd;
    public String queueState;
    public Long guestsNum;
    public Long queueTime;
    public Long callNum;
//    时间戳
    public String createTime;
    public String updateTime;

    public Long getId_local() {
        return id_local;
    }

    public void setId_local(Long id_local) {
        this.id_local = id_local;
    }

    public Long queueSetId;
    /**
     * Primitive, so the no-arg constructor leaves it false; the other two constructors take it as
     * an argument.
     */
    public boolean needUpLoad;
    public String mchntCd;
    public String shopId;
    //时间戳
    public String timestamp;

    public String getDeskType() {
        return deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public String getMchName() {
        return mchName;
    }

    public void setMchName(String mchName) {
        this.mchName = mchName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Lists fields from id_local through loginId. pushFlag, uploadTimes, phone, queueChannel,
     * queueNum, queueSetName and phoneShowState do not appear in the output.
     */
    @Override
    public String toString() {
        return "QueueInfoModel{" +
                "id_local=" + id_local +
                ", queueCd='" + queueCd + '\'' +
                ", queueState='" + queueState + '\'' +
                ", guestsNum=" + guestsNum +
                ", queueTime=" + queueTime +
                ", callNum=" + callNum +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", queueSetId=" + queueSetId +
                ", needUpLoad=" + needUpLoad +
                ", mchntCd='" + mchntCd + '\'' +
                ", shopId='" + shopId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", deskType='" + deskType + '\'' +
                ", mchName='" + mchName + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", ydCodeUrl='" + ydCodeUrl + '\'' +
                ", id='" + id + '\'' +
                ", enable=" + enable +
                ", loginId='" + loginId + '\'' +
                '}';
    }

    /**
     * Assigns each field in its parameter order. queueNum, queueSetName and phoneShowState are not
     * parameters, so they keep null, null and false. Here ydCodeUrl, id and enable come before
     * loginId.
     */
    public QueueInfoModel(Long id_local, String queueCd, String queueState, Long guestsNum, Long queueTime, Long callNum, String createTime, String updateTime, Long queueSetId, boolean needUpLoad, String mchntCd, String shopId, String timestamp, String deskType, String mchName, String qrCode, String ydCodeUrl, String id, boolean enable, String loginId, boolean pushFlag, int uploadTimes, String phone, String queueChannel) {
        this.id_local = id_local;
        this.queueCd = queueCd;
        this.queueState = queueState;
        this.guestsNum = guestsNum;
        this.queueTime = queueTime;
        this.callNum = callNum;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.queueSetId = queueSetId;
        this.needUpLoad = needUpLoad;
        this.mchntCd = mchntCd;
        this.shopId = shopId;
        this.timestamp = timestamp;
        this.deskType = deskType;
        this.mchName = mchName;
        this.qrCode = qrCode;
        this.ydCodeUrl = ydCodeUrl;
        this.id = id;
        this.enable = enable;
        this.loginId = loginId;
        this.pushFlag = pushFlag;
        this.uploadTimes = uploadTimes;
        this.phone = phone;
        this.queueChannel = queueChannel;
    }


    public QueueInfoModel(String queueCd, String queueState, Long guestsNum, Long queueTime, Long callNum, String createTime, String updateTime, Long queueSetId, boolean needUpLoad, String mchntCd, String shopId, String timestamp, String deskType, String mchName, String qrCode, String loginId, String ydCodeUrl, String phone, String queueChannel) {
        this.queueCd = queueCd;
        this.queueState = queueState;
        this.guestsNum = guestsNum;
        this.queueTime = queueTime;
        this.callNum = callNum;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.queueSetId = queueSetId;
        this.needUpLoad = needUpLoad;
        this.mchntCd = mchntCd;
        this.shopId = shopId;
        this.timestamp = timestamp;
        this.deskType = deskType;
        this.mchName = mchName;
        this.qrCode = qrCode;
        this.loginId = loginId;
        this.ydCodeUrl = ydCodeUrl;
        this.phone = phone;
        this.queueChannel = queueChannel;
    }

    /**
     * Leaves every field at its default: enable true, needUpLoad, pushFlag and phoneShowState
     * false, uploadTimes 0 and every object field null.
     */
    public QueueInfoModel() {
    }
    //排队方式
    public String deskType;
    public String mchName;
    public String qrCode;
    //云顶码
    public String ydCodeUrl;
    //登录人
    public String loginId;

    /**
     * Returns the id string field, not the local key; getId_local gives id_local.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    //返回的id
    public String id;
    //是否启用，默认启用true
    public boolean enable = true;
    //推送时候用的
    public boolean pushFlag = false;
    //上传次数
    public int uploadTimes = 0;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getYdCodeUrl() {
        return ydCodeUrl;
    }

    public void setYdCodeUrl(String ydCodeUrl) {
        this.ydCodeUrl = ydCodeUrl;
    }
    public boolean getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(boolean pushFlag) {
        this.pushFlag = pushFlag;
    }
    public int getUploadTimes() {
        return uploadTimes;
    }

    public void setUploadTimes(int uploadTimes) {
        this.uploadTimes = uploadTimes;
    }
    /**
     * No getter, setter or constructor argument covers this field or the two after it, so they are
     * read and written only as public fields.
     */
    public String queueNum;
    //排队设置名称
    public String queueSetName;
    //手机号显示状态
    public boolean phoneShowState = false;

    public String phone;
    //排队渠道
    public String queueChannel;
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQueueChannel() {
        return queueChannel;
    }

    public void setQueueChannel(String queueChannel) {
        this.queueChannel = queueChannel;
    }
}
