/*
 * Carries one consultation as a serializable bean. It has string fields for the user and servicer
 * ids, content, times, type, event ids, head pictures, nature, comment, star and answer, plus
 * channel, merchant and customer ids, and two boolean flags that start as false. Every accessor
 * reads or writes its field directly with no check or conversion. Unset strings therefore stay
 * null, and time values stay plain text that the caller must parse.
 */
package com.dornedex.bean;

import java.io.Serializable;

/**
 * 咨询类
 */
public class ConsultObject implements Serializable {
    /**
     * Fixed so that Java serialization accepts streams written before compatible changes, such as
     * adding or removing fields. Fields missing from an older stream take their defaults: null, or
     * false for the flags.
     */
    private static final long serialVersionUID = 2320822181751904705L;

    /**
     * The getter keeps the "is" prefix and the setter drops it. JavaBeans-style tools therefore
     * name this property needSendAnswer, while tools that read fields see isNeedSendAnswer.
     * Renaming either side changes what those tools match.
     */
    public boolean isNeedSendAnswer() {
        return isNeedSendAnswer;
    }

    public void setNeedSendAnswer(boolean needSendAnswer) {
        isNeedSendAnswer = needSendAnswer;
    }

    /**
     * Reads false on a new object until setNeedSendAnswer(true) is called. After deserialization
     * it holds the stored value.
     */
    private boolean isNeedSendAnswer = false;

    /**
     * Uses the same naming split as the flag above: the property is needConfirmService and the
     * field is isNeedConfirmService.
     */
    public boolean isNeedConfirmService() {
        return isNeedConfirmService;
    }

    public void setNeedConfirmService(boolean needConfirmService) {
        isNeedConfirmService = needConfirmService;
    }

    private boolean isNeedConfirmService = false;
    /**
     * Each accessor capitalises only the first letter of its field, for example servuserid with
     * getServuserid. JavaBeans property names therefore match these lowercase field names exactly,
     * and renaming a field without its accessors breaks that match.
     */
    private String servuserid;
    private String status;
    private String consultcontent;
    private String consulttime;
    private String servstarttime;
    private String consulttype;
    private String consulteventid;
    private String serviceeventid;
    private String consultuserid;
    private String servuserheadpic;
    private String consultheadpic;
    private String tigaseuid;
    private String consultnature;
    private String servicecomment;
    private String servicestar;
    private String answercontent;

    /**
     * These four fields are kept in the serialized form like the rest. Nothing here limits
     * channeltype to a known set of codes, so any string, including null, is stored as given.
     */
    private String channeltype;
    private String merchantid;
    private String bizcustid;
    private String customerid;

    public String getServuserid() {
        return servuserid;
    }

    public void setServuserid(String servuserid) {
        this.servuserid = servuserid;
    }

    public String getTigaseuid() {
        return tigaseuid;
    }

    public void setTigaseuid(String tigaseuid) {
        this.tigaseuid = tigaseuid;
    }

    public String getServiceeventid() {
        return serviceeventid;
    }

    public void setServiceeventid(String serviceeventid) {
        this.serviceeventid = serviceeventid;
    }

    public String getServstarttime() {
        return servstarttime;
    }

    public void setServstarttime(String servstarttime) {
        this.servstarttime = servstarttime;
    }

    public String getServicecomment() {
        return servicecomment;
    }

    public void setServicecomment(String servicecomment) {
        this.servicecomment = servicecomment;
    }

    public String getServicestar() {
        return servicestar;
    }

    public void setServicestar(String servicestar) {
        this.servicestar = servicestar;
    }

    public String getAnswercontent() {
        return answercontent;
    }

    public void setAnswercontent(String answercontent) {
        this.answercontent = answercontent;
    }

    public String getConsulteventid() {
        return consulteventid;
    }

    public void setConsulteventid(String consulteventid) {
        this.consulteventid = consulteventid;
    }

    public String getConsulttype() {
        return consulttype;
    }

    public void setConsulttype(String consulttype) {
        this.consulttype = consulttype;
    }

    public String getConsultcontent() {
        return consultcontent;
    }

    public void setConsultcontent(String consultcontent) {
        this.consultcontent = consultcontent;
    }

    public String getConsulttime() {
        return consulttime;
    }

    public void setConsulttime(String consulttime) {
        this.consulttime = consulttime;
    }

    public String getConsultuserid() {
        return consultuserid;
    }

    public void setConsultuserid(String consultuserid) {
        this.consultuserid = consultuserid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServuserheadpic() {
        return servuserheadpic;
    }

    public void setServuserheadpic(String servuserheadpic) {
        this.servuserheadpic = servuserheadpic;
    }

    public String getConsultheadpic() {
        return consultheadpic;
    }

    public void setConsultheadpic(String consultheadpic) {
        this.consultheadpic = consultheadpic;
    }

    public String getConsultnature() {
        return consultnature;
    }

    public void setConsultnature(String consultnature) {
        this.consultnature = consultnature;
    }

    public String getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getBizcustid() {
        return bizcustid;
    }

    public void setBizcustid(String bizcustid) {
        this.bizcustid = bizcustid;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }
}
