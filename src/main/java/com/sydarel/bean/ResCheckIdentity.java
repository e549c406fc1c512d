/*
 * Reply to an identity lookup: response header, age, pi, status, the masked name and ID number,
 * and a count of failures.
 */
package com.sydarel.bean;

public class ResCheckIdentity {
    public ResponseHeander header;            //响应消息头

    public int age;
    public String pi;
    public String status;
    public String nameMask;    //脱敏姓名
    public String idNumMask;   //脱敏证件号
    /**
     * An int, so a reply that leaves this out reads as 0 failures.
     */
    public int failTimes;      //失败次数


    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getFailTimes() {
        return failTimes;
    }

    public void setFailTimes(int failTimes) {
        this.failTimes = failTimes;
    }

    public ResponseHeander getHeader() {
        return header;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }

    public String getIdNumMask() {
        return idNumMask;
    }

    public void setIdNumMask(String idNumMask) {
        this.idNumMask = idNumMask;
    }

    public String getNameMask() {
        return nameMask;
    }

    public void setNameMask(String nameMask) {
        this.nameMask = nameMask;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Prints all seven fields in declaration order; nulls show as "null" and string fields are
     * wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "ResCheckIdentity{" +
                "header=" + header +
                ", age=" + age +
                ", pi='" + pi + '\'' +
                ", status='" + status + '\'' +
                ", nameMask='" + nameMask + '\'' +
                ", idNumMask='" + idNumMask + '\'' +
                ", failTimes=" + failTimes +
                '}';
    }
}
