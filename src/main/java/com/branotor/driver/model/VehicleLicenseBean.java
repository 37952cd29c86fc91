/*
 * Holds a vehicle license record: a boolean existence flag plus String fields for plate number,
 * owner, vehicle identity, dates, capacities, masses and dimensions, the vehicle_license_positive
 * and vehicle_license_negative values, and a status. Every String starts null and the boolean
 * starts false. Each getter returns the stored value and each setter overwrites it with no check.
 * Because the fields have no access modifier, same-package code can read and write them without
 * going through the accessors.
 */
package com.branotor.driver.model;

public class VehicleLicenseBean {

    /**
     * A primitive boolean defaults to false, so an unset flag and an explicit false look the same
     * to readers.
     */
    boolean vehicle_license_is_exist;// 是否存在
    /**
     * Plate number, VIN and engine number are free text, and no length or character check is
     * applied to them.
     */
    String vehicle_license_plate_num;// 车牌号
    String vehicle_license_vehicle_type;// 车辆类型
    String vehicle_license_owner;// 所有人
    String vehicle_license_use_character;// 使用性质
    String vehicle_license_addr;// 地址
    String vehicle_license_model;// 品牌型号
    String vehicle_license_vin;// 车辆识别代码
    String vehicle_license_engine_num;// 发动机号
    /**
     * Register and issue dates are plain strings with no enforced format, so two different date
     * spellings are both stored as given, and comparing them is left to the reader.
     */
    String vehicle_license_register_date;// 注册日期
    String vehicle_license_issue_date;// 发证日期
    /**
     * Capacities and masses are text with no unit, so a reader comparing loads must parse them and
     * cope with null.
     */
    String vehicle_license_appproved_passenger_capacity;// 核定载客数
    String vehicle_license_approved_load;// 核定载质量
    String vehicle_license_file_no;// 档案编号
    String vehicle_license_gross_mass;// 总质量
    String vehicle_license_inspection_record;// 检查
    /**
     * Overall dimension is one string, so splitting it into separate measurements is left to the
     * reader.
     */
    String vehicle_license_overall_dimension;// 总体尺寸
    String vehicle_license_traction_mass;// 准牵引总质量
    String vehicle_license_unladen_mass;// 整备质量
    /**
     * These two fields hold whatever string the setter receives; this class does not load or check
     * that content.
     */
    String vehicle_license_positive;// 证件照
    String vehicle_license_negative;// 副的
    /**
     * Status is free text, and nothing in this class limits its values.
     */
    String vehicle_license_status;//认证状态

    /**
     * Uses a get prefix on a boolean; JavaBeans introspection accepts this and names the property
     * vehicle_license_is_exist.
     */
    public boolean getVehicle_license_is_exist() {
        return vehicle_license_is_exist;
    }

    public void setVehicle_license_is_exist(boolean vehicle_license_is_exist) {
        this.vehicle_license_is_exist = vehicle_license_is_exist;
    }

    public String getVehicle_license_plate_num() {
        return vehicle_license_plate_num;
    }

    public void setVehicle_license_plate_num(String vehicle_license_plate_num) {
        this.vehicle_license_plate_num = vehicle_license_plate_num;
    }

    public String getVehicle_license_vehicle_type() {
        return vehicle_license_vehicle_type;
    }

    public void setVehicle_license_vehicle_type(String vehicle_license_vehicle_type) {
        this.vehicle_license_vehicle_type = vehicle_license_vehicle_type;
    }

    public String getVehicle_license_owner() {
        return vehicle_license_owner;
    }

    public void setVehicle_license_owner(String vehicle_license_owner) {
        this.vehicle_license_owner = vehicle_license_owner;
    }

    public String getVehicle_license_use_character() {
        return vehicle_license_use_character;
    }

    public void setVehicle_license_use_character(String vehicle_license_use_character) {
        this.vehicle_license_use_character = vehicle_license_use_character;
    }

    public String getVehicle_license_addr() {
        return vehicle_license_addr;
    }

    public void setVehicle_license_addr(String vehicle_license_addr) {
        this.vehicle_license_addr = vehicle_license_addr;
    }

    public String getVehicle_license_model() {
        return vehicle_license_model;
    }

    public void setVehicle_license_model(String vehicle_license_model) {
        this.vehicle_license_model = vehicle_license_model;
    }

    public String getVehicle_license_vin() {
        return vehicle_license_vin;
    }

    public void setVehicle_license_vin(String vehicle_license_vin) {
        this.vehicle_license_vin = vehicle_license_vin;
    }

    public String getVehicle_license_engine_num() {
        return vehicle_license_engine_num;
    }

    public void setVehicle_license_engine_num(String vehicle_license_engine_num) {
        this.vehicle_license_engine_num = vehicle_license_engine_num;
    }

    public String getVehicle_license_register_date() {
        return vehicle_license_register_date;
    }

    public void setVehicle_license_register_date(String vehicle_license_register_date) {
        this.vehicle_license_register_date = vehicle_license_register_date;
    }

    public String getVehicle_license_issue_date() {
        return vehicle_license_issue_date;
    }

    public void setVehicle_license_issue_date(String vehicle_license_issue_date) {
        this.vehicle_license_issue_date = vehicle_license_issue_date;
    }

    public String getVehicle_license_appproved_passenger_capacity() {
        return vehicle_license_appproved_passenger_capacity;
    }

    public void setVehicle_license_appproved_passenger_capacity(String vehicle_license_appproved_passenger_capacity) {
        this.vehicle_license_appproved_passenger_capacity = vehicle_license_appproved_passenger_capacity;
    }

    public String getVehicle_license_approved_load() {
        return vehicle_license_approved_load;
    }

    public void setVehicle_license_approved_load(String vehicle_license_approved_load) {
        this.vehicle_license_approved_load = vehicle_license_approved_load;
    }

    public String getVehicle_license_file_no() {
        return vehicle_license_file_no;
    }

    public void setVehicle_license_file_no(String vehicle_license_file_no) {
        this.vehicle_license_file_no = vehicle_license_file_no;
    }

    public String getVehicle_license_gross_mass() {
        return vehicle_license_gross_mass;
    }

    public void setVehicle_license_gross_mass(String vehicle_license_gross_mass) {
        this.vehicle_license_gross_mass = vehicle_license_gross_mass;
    }

    public String getVehicle_license_inspection_record() {
        return vehicle_license_inspection_record;
    }

    public void setVehicle_license_inspection_record(String vehicle_license_inspection_record) {
        this.vehicle_license_inspection_record = vehicle_license_inspection_record;
    }

    public String getVehicle_license_overall_dimension() {
        return vehicle_license_overall_dimension;
    }

    public void setVehicle_license_overall_dimension(String vehicle_license_overall_dimension) {
        this.vehicle_license_overall_dimension = vehicle_license_overall_dimension;
    }

    public String getVehicle_license_traction_mass() {
        return vehicle_license_traction_mass;
    }

    public void setVehicle_license_traction_mass(String vehicle_license_traction_mass) {
        this.vehicle_license_traction_mass = vehicle_license_traction_mass;
    }

    public String getVehicle_license_unladen_mass() {
        return vehicle_license_unladen_mass;
    }

    public void setVehicle_license_unladen_mass(String vehicle_license_unladen_mass) {
        this.vehicle_license_unladen_mass = vehicle_license_unladen_mass;
    }

    public String getVehicle_license_positive() {
        return vehicle_license_positive;
    }

    public void setVehicle_license_positive(String vehicle_license_positive) {
        this.vehicle_license_positive = vehicle_license_positive;
    }

    public String getVehicle_license_negative() {
        return vehicle_license_negative;
    }

    public void setVehicle_license_negative(String vehicle_license_negative) {
        this.vehicle_license_negative = vehicle_license_negative;
    }

    public String getVehicle_license_status() {
        return vehicle_license_status;
    }

    /**
     * Setting the status leaves the existence flag alone, because every field changes
     * independently of the others.
     */
    public void setVehicle_license_status(String vehicle_license_status) {
        this.vehicle_license_status = vehicle_license_status;
    }
}
