/*
 * Holds one identity card record as text: personal details, validity dates, issuing authority,
 * positive and negative entries and a review status. Getters return fields as stored and setters
 * replace them; nothing is parsed or validated. Its field names and types match the id_card_
 * fields of DriverCertificationBean one for one.
 */
package com.branotor.driver.model;

public class IdCardBean {
    /**
     * Fields are package-private, so classes in com.branotor.driver.model can assign them directly
     * and skip the setters.
     */
    String id_card_name;//姓名
    String id_card_nationality;//民族
    String id_card_num;//身份证号码
    String id_card_sex;//性别
    /**
     * The birth date and the validity dates are strings, so comparing them or working out an age
     * needs parsing first with the format the source uses.
     */
    String id_card_birth;//出生日期
    String id_card_address;//所在地址
    String id_card_start_date;//有效期开始日期
    String id_card_end_date;//有效期结束日期
    String id_card_issue;//签发机关
    String id_card_positive;//正面
    String id_card_negative;//反面
    String id_card_status;//审核状态

    public String getId_card_name() {
        return id_card_name;
    }

    public void setId_card_name(String id_card_name) {
        this.id_card_name = id_card_name;
    }

    public String getId_card_nationality() {
        return id_card_nationality;
    }

    public void setId_card_nationality(String id_card_nationality) {
        this.id_card_nationality = id_card_nationality;
    }

    /**
     * Returns the number as text, which preserves leading zeros and non-digit characters that a
     * numeric type would drop.
     */
    public String getId_card_num() {
        return id_card_num;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    public String getId_card_sex() {
        return id_card_sex;
    }

    public void setId_card_sex(String id_card_sex) {
        this.id_card_sex = id_card_sex;
    }

    public String getId_card_birth() {
        return id_card_birth;
    }

    public void setId_card_birth(String id_card_birth) {
        this.id_card_birth = id_card_birth;
    }

    public String getId_card_address() {
        return id_card_address;
    }

    public void setId_card_address(String id_card_address) {
        this.id_card_address = id_card_address;
    }

    public String getId_card_start_date() {
        return id_card_start_date;
    }

    public void setId_card_start_date(String id_card_start_date) {
        this.id_card_start_date = id_card_start_date;
    }

    public String getId_card_end_date() {
        return id_card_end_date;
    }

    public void setId_card_end_date(String id_card_end_date) {
        this.id_card_end_date = id_card_end_date;
    }

    public String getId_card_issue() {
        return id_card_issue;
    }

    public void setId_card_issue(String id_card_issue) {
        this.id_card_issue = id_card_issue;
    }

    public String getId_card_positive() {
        return id_card_positive;
    }

    public void setId_card_positive(String id_card_positive) {
        this.id_card_positive = id_card_positive;
    }

    public String getId_card_negative() {
        return id_card_negative;
    }

    public void setId_card_negative(String id_card_negative) {
        this.id_card_negative = id_card_negative;
    }

    /**
     * The status is returned as stored and reads null until it is set.
     */
    public String getId_card_status() {
        return id_card_status;
    }

    public void setId_card_status(String id_card_status) {
        this.id_card_status = id_card_status;
    }
}
