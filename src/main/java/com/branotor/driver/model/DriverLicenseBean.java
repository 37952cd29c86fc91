/*
 * Holds one driving licence record as text: holder name, number, permitted vehicle type, validity
 * and issue dates, address, sex, archive number, positive and negative entries and a review
 * status. Each getter returns its field as stored and each setter replaces it, with no parsing or
 * checks. The field names and types match the driver_license_ fields of DriverCertificationBean
 * one for one.
 */
package com.branotor.driver.model;

public class DriverLicenseBean {
    /**
     * driver_license_name
     * 姓名
     * driver_license_num driver_license_vehicle_type
     * 准驾车型
     * driver_license_start_date driver_license_end_date   driver_license_issue_date driver_license_addr driver_license_sex    driver_license_archive_no driver_license_positive driver_license_negative   driver_license_status
     */

    String driver_license_name;
    /**
     * Fields have no access modifier, so code in com.branotor.driver.model can read or write them
     * directly and bypass the setters; any logic later added to a setter would not run for such
     * writes.
     */
    String driver_license_num;
    String driver_license_vehicle_type;
    /**
     * Dates are strings in whatever form the source gives; comparing start, end and issue dates as
     * times needs parsing with a known format, and nothing here checks that the start comes before
     * the end.
     */
    String driver_license_start_date;
    String driver_license_end_date;
    String driver_license_issue_date;
    String driver_license_addr;
    String driver_license_sex;
    String driver_license_archive_no;
    String driver_license_positive;
    String driver_license_negative;
    String driver_license_status;


    public String getDriver_license_name() {
        return driver_license_name;
    }

    public void setDriver_license_name(String driver_license_name) {
        this.driver_license_name = driver_license_name;
    }

    /**
     * The licence number is returned as text, so leading zeros and non-digit characters are kept
     * rather than lost to numeric conversion.
     */
    public String getDriver_license_num() {
        return driver_license_num;
    }

    public void setDriver_license_num(String driver_license_num) {
        this.driver_license_num = driver_license_num;
    }

    public String getDriver_license_vehicle_type() {
        return driver_license_vehicle_type;
    }

    public void setDriver_license_vehicle_type(String driver_license_vehicle_type) {
        this.driver_license_vehicle_type = driver_license_vehicle_type;
    }

    public String getDriver_license_start_date() {
        return driver_license_start_date;
    }

    public void setDriver_license_start_date(String driver_license_start_date) {
        this.driver_license_start_date = driver_license_start_date;
    }

    public String getDriver_license_end_date() {
        return driver_license_end_date;
    }

    public void setDriver_license_end_date(String driver_license_end_date) {
        this.driver_license_end_date = driver_license_end_date;
    }

    public String getDriver_license_issue_date() {
        return driver_license_issue_date;
    }

    public void setDriver_license_issue_date(String driver_license_issue_date) {
        this.driver_license_issue_date = driver_license_issue_date;
    }

    public String getDriver_license_addr() {
        return driver_license_addr;
    }

    public void setDriver_license_addr(String driver_license_addr) {
        this.driver_license_addr = driver_license_addr;
    }

    public String getDriver_license_sex() {
        return driver_license_sex;
    }

    public void setDriver_license_sex(String driver_license_sex) {
        this.driver_license_sex = driver_license_sex;
    }

    public String getDriver_license_archive_no() {
        return driver_license_archive_no;
    }

    public void setDriver_license_archive_no(String driver_license_archive_no) {
        this.driver_license_archive_no = driver_license_archive_no;
    }

    /**
     * The positive and negative entries are plain strings held exactly as set; no check of their
     * content happens here.
     */
    public String getDriver_license_positive() {
        return driver_license_positive;
    }

    public void setDriver_license_positive(String driver_license_positive) {
        this.driver_license_positive = driver_license_positive;
    }

    public String getDriver_license_negative() {
        return driver_license_negative;
    }

    public void setDriver_license_negative(String driver_license_negative) {
        this.driver_license_negative = driver_license_negative;
    }

    /**
     * The status is returned unchanged and is not limited to any set of values here; a field never
     * set reads as null.
     */
    public String getDriver_license_status() {
        return driver_license_status;
    }

    public void setDriver_license_status(String driver_license_status) {
        this.driver_license_status = driver_license_status;
    }
}
