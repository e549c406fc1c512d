/*
 * Reply to guardian verification, with the same shape as ResCertification: header, age, pi and
 * status.
 */
package com.sydarel.bean;

public class ResGuardianAuth {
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
     * Same format as ResCertification's toString apart from the class name.
     */
    @Override
    public String toString() {
        return "ResGuardianAuth{" +
                "header=" + header +
                ", age=" + age +
                ", pi='" + pi + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
