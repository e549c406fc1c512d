/*
 * Reply to a real-name check: the response header plus age, pi and status as returned.
 */
package com.sydarel.bean;

public class ResCertification {
    public ResponseHeander header;            //响应消息头

    public int age;
    public String pi;
    public String status;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public ResponseHeander getHeader() {
        return header;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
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
     * Prints every field, age included; header is joined with string concatenation, so a null
     * header shows as "null".
     */
    @Override
    public String toString() {
        return "ResCertification{" +
                "header=" + header +
                ", age=" + age +
                ", pi='" + pi + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
