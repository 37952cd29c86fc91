/*
 * Holds a full driver certification record in one flat object: vehicle size and load values,
 * identity card data, driving licence data, vehicle licence data, vehicle and document entries,
 * review statuses and record timestamps. Every field is a String, including dates, dimensions,
 * masses and statuses, so nothing is parsed, converted or checked on the way in or out. Its
 * id_card_ and driver_license_ fields repeat, name for name and type for type, every field of
 * IdCardBean and DriverLicenseBean. Getters return the stored value and setters replace it; a
 * field never set stays null.
 */
package com.branotor.driver.model;

public class DriverCertificationBean {
    /**
     * is_company_vehicle is text rather than boolean, so callers compare its string value and must
     * allow for null when it was never set.
     */
    private String is_company_vehicle;
    /**
     * number_plate and vehicle_license_plate_num are separate fields; nothing in this class copies
     * one into the other, so they can hold different values.
     */
    private String number_plate;

    private String id_card_address;
    private String id_card_name;
    private String fav_city;
    private String company_auth;
    private String id_card_sex;
    private String id_card_positive;
    /**
     * max_volume and max_load are held apart from the vehicle_license_ mass fields, and each
     * changes only through its own setter.
     */
    private String max_volume;
    /**
     * update_time and create_time are plain text, so ordering or comparing them as times needs
     * parsing outside this class with the format the source uses.
     */
    private String update_time;
    private String driver_license_vehicle_type;
    /**
     * Each document group has its own status string (id_card_status, driver_license_status,
     * vehicle_license_status) plus car_info_status; the class holds them independently and derives
     * no combined result from them.
     */
    private String id_card_status;
    private String vehicle_license_vehicle_type;
    private String car_type;
    private String id_card_negative;
    private String driver_license_issue_date;
    private String driver_license_status;
    /**
     * vehicle_license_overall_dimension is one string while length, width and height are separate
     * fields; no code here splits the former into the latter or checks that they agree.
     */
    private String vehicle_license_overall_dimension;
    private String vehicle_license_unladen_mass;
    private String vehicle_license_positive;
    private String driver_license_positive;
    private String length;
    private String vehicle_license_engine_num;
    private String vehicle_license_register_date;
    private String driver_license_addr;
    private String height;
    private String car_info_status;
    private String vehicle_license_addr;
    private String driver_license_sex;
    private String vehicle_license_gross_mass;
    private String id_card_issue;
    private String max_load;
    /**
     * vehicle_side, vehicle_front and vehicle_rear, like the _positive and _negative fields, are
     * strings held exactly as set, with no check of their content or format.
     */
    private String vehicle_side;
    private String id_card_start_date;
    private String vehicle_license_negative;
    private String driver_license_archive_no;
    private String vehicle_license_plate_num;
    private String width;
    private String id_card_end_date;
    private String vehicle_license_appproved_passenger_capacity;
    private String vehicle_license_issue_date;
    private String vehicle_license_model;
    private String vehicle_license_vin;
    private String create_time;
    private String driver_license_end_date;
    private String vehicle_license_status;
    private String vehicle_front;
    private String vehicle_license_file_no;
    private String id_card_num;
    private String id_card_nationality;
    private String power_of_attorney;
    private String vehicle_license_use_character;
    private String driver_license_negative;
    private String vehicle_license_owner;
    private String driver_license_num;
    private String id_card_birth;
    private String driver_license_name;
    /**
     * user_id is a String here, unlike the long id fields of AuthInfoBean, so matching the two
     * records by id needs a conversion.
     */
    private String user_id;
    private String driver_license_start_date;
    private String vehicle_rear;


    /**
     * Accessor names repeat the field name verbatim, underscores included, so renaming a field
     * also renames its getter and setter and every caller that uses them.
     */
    public String getNumber_plate() {
        return number_plate;
    }

    public void setNumber_plate(String number_plate) {
        this.number_plate = number_plate;
    }

    public String getIs_company_vehicle() {
        return is_company_vehicle;
    }

    public void setIs_company_vehicle(String is_company_vehicle) {
        this.is_company_vehicle = is_company_vehicle;
    }

    /**
     * Returns car_type as text; turning it into AuthInfoBean's long carType with Long.parseLong
     * throws on null or on a non-numeric value, so callers must handle that case.
     */
    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    /**
     * Returns max_load unparsed; a caller doing arithmetic must parse it, for example
     * Double.parseDouble on "1.5" gives 1.5, while an empty string or null throws.
     */
    public String getMax_load() {
        return max_load;
    }

    public void setMax_load(String max_load) {
        this.max_load = max_load;
    }

    public String getMax_volume() {
        return max_volume;
    }

    public void setMax_volume(String max_volume) {
        this.max_volume = max_volume;
    }

    /**
     * length, width and height have independent setters, so a partial update can change one of
     * them and leave the other two at their old values; nothing ties the three together.
     */
    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * fav_city has the same String type as AuthInfoBean.favCity, so a value copies across without
     * conversion, null included.
     */
    public String getFav_city() {
        return fav_city;
    }

    public void setFav_city(String fav_city) {
        this.fav_city = fav_city;
    }

    public String getVehicle_license_positive() {
        return vehicle_license_positive;
    }

    public void setVehicle_license_positive(String vehicle_license_positive) {
        this.vehicle_license_positive = vehicle_license_positive;
    }

    public String getPower_of_attorney() {
        return power_of_attorney;
    }

    public void setPower_of_attorney(String power_of_attorney) {
        this.power_of_attorney = power_of_attorney;
    }

    public String getVehicle_license_owner() {
        return vehicle_license_owner;
    }

    public void setVehicle_license_owner(String vehicle_license_owner) {
        this.vehicle_license_owner = vehicle_license_owner;
    }

    public String getVehicle_side() {
        return vehicle_side;
    }

    public void setVehicle_side(String vehicle_side) {
        this.vehicle_side = vehicle_side;
    }

    public String getVehicle_license_file_no() {
        return vehicle_license_file_no;
    }

    public void setVehicle_license_file_no(String vehicle_license_file_no) {
        this.vehicle_license_file_no = vehicle_license_file_no;
    }

    public String getDriver_license_addr() {
        return driver_license_addr;
    }

    public void setDriver_license_addr(String driver_license_addr) {
        this.driver_license_addr = driver_license_addr;
    }

    /**
     * id_card_num is stored as text, which keeps leading zeros and any non-digit characters that a
     * numeric type would lose.
     */
    public String getId_card_num() {
        return id_card_num;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    public String getCar_info_status() {
        return car_info_status;
    }

    public void setCar_info_status(String car_info_status) {
        this.car_info_status = car_info_status;
    }

    public String getVehicle_license_addr() {
        return vehicle_license_addr;
    }

    public void setVehicle_license_addr(String vehicle_license_addr) {
        this.vehicle_license_addr = vehicle_license_addr;
    }

    /**
     * Start and end dates of each document are separate strings; nothing here checks that a start
     * date is not after its end date.
     */
    public String getDriver_license_start_date() {
        return driver_license_start_date;
    }

    public void setDriver_license_start_date(String driver_license_start_date) {
        this.driver_license_start_date = driver_license_start_date;
    }

    public String getDriver_license_positive() {
        return driver_license_positive;
    }

    public void setDriver_license_positive(String driver_license_positive) {
        this.driver_license_positive = driver_license_positive;
    }

    public String getVehicle_license_engine_num() {
        return vehicle_license_engine_num;
    }

    public void setVehicle_license_engine_num(String vehicle_license_engine_num) {
        this.vehicle_license_engine_num = vehicle_license_engine_num;
    }

    /**
     * The unladen and gross mass values are returned as given, so any unit or comparison between
     * them is left to the caller.
     */
    public String getVehicle_license_unladen_mass() {
        return vehicle_license_unladen_mass;
    }

    public void setVehicle_license_unladen_mass(String vehicle_license_unladen_mass) {
        this.vehicle_license_unladen_mass = vehicle_license_unladen_mass;
    }

    public String getVehicle_license_negative() {
        return vehicle_license_negative;
    }

    public void setVehicle_license_negative(String vehicle_license_negative) {
        this.vehicle_license_negative = vehicle_license_negative;
    }

    public String getVehicle_license_model() {
        return vehicle_license_model;
    }

    public void setVehicle_license_model(String vehicle_license_model) {
        this.vehicle_license_model = vehicle_license_model;
    }

    public String getCompany_auth() {
        return company_auth;
    }

    public void setCompany_auth(String company_auth) {
        this.company_auth = company_auth;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getVehicle_license_use_character() {
        return vehicle_license_use_character;
    }

    public void setVehicle_license_use_character(String vehicle_license_use_character) {
        this.vehicle_license_use_character = vehicle_license_use_character;
    }

    public String getId_card_issue() {
        return id_card_issue;
    }

    public void setId_card_issue(String id_card_issue) {
        this.id_card_issue = id_card_issue;
    }

    public String getVehicle_license_vehicle_type() {
        return vehicle_license_vehicle_type;
    }

    public void setVehicle_license_vehicle_type(String vehicle_license_vehicle_type) {
        this.vehicle_license_vehicle_type = vehicle_license_vehicle_type;
    }

    public String getId_card_end_date() {
        return id_card_end_date;
    }

    public void setId_card_end_date(String id_card_end_date) {
        this.id_card_end_date = id_card_end_date;
    }

    public String getId_card_sex() {
        return id_card_sex;
    }

    public void setId_card_sex(String id_card_sex) {
        this.id_card_sex = id_card_sex;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDriver_license_vehicle_type() {
        return driver_license_vehicle_type;
    }

    public void setDriver_license_vehicle_type(String driver_license_vehicle_type) {
        this.driver_license_vehicle_type = driver_license_vehicle_type;
    }

    public String getVehicle_license_register_date() {
        return vehicle_license_register_date;
    }

    public void setVehicle_license_register_date(String vehicle_license_register_date) {
        this.vehicle_license_register_date = vehicle_license_register_date;
    }

    public String getVehicle_license_overall_dimension() {
        return vehicle_license_overall_dimension;
    }

    public void setVehicle_license_overall_dimension(String vehicle_license_overall_dimension) {
        this.vehicle_license_overall_dimension = vehicle_license_overall_dimension;
    }

    public String getDriver_license_end_date() {
        return driver_license_end_date;
    }

    public void setDriver_license_end_date(String driver_license_end_date) {
        this.driver_license_end_date = driver_license_end_date;
    }

    public String getId_card_negative() {
        return id_card_negative;
    }

    public void setId_card_negative(String id_card_negative) {
        this.id_card_negative = id_card_negative;
    }

    public String getId_card_birth() {
        return id_card_birth;
    }

    public void setId_card_birth(String id_card_birth) {
        this.id_card_birth = id_card_birth;
    }

    public String getVehicle_license_vin() {
        return vehicle_license_vin;
    }

    public void setVehicle_license_vin(String vehicle_license_vin) {
        this.vehicle_license_vin = vehicle_license_vin;
    }

    public String getDriver_license_archive_no() {
        return driver_license_archive_no;
    }

    public void setDriver_license_archive_no(String driver_license_archive_no) {
        this.driver_license_archive_no = driver_license_archive_no;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getId_card_start_date() {
        return id_card_start_date;
    }

    public void setId_card_start_date(String id_card_start_date) {
        this.id_card_start_date = id_card_start_date;
    }

    public String getVehicle_license_issue_date() {
        return vehicle_license_issue_date;
    }

    public void setVehicle_license_issue_date(String vehicle_license_issue_date) {
        this.vehicle_license_issue_date = vehicle_license_issue_date;
    }

    /**
     * Status strings are returned as stored; this class does not limit them to any set of values,
     * so callers decide which values count as approved.
     */
    public String getDriver_license_status() {
        return driver_license_status;
    }

    public void setDriver_license_status(String driver_license_status) {
        this.driver_license_status = driver_license_status;
    }

    public String getVehicle_rear() {
        return vehicle_rear;
    }

    public void setVehicle_rear(String vehicle_rear) {
        this.vehicle_rear = vehicle_rear;
    }

    public String getVehicle_license_gross_mass() {
        return vehicle_license_gross_mass;
    }

    public void setVehicle_license_gross_mass(String vehicle_license_gross_mass) {
        this.vehicle_license_gross_mass = vehicle_license_gross_mass;
    }

    public String getId_card_status() {
        return id_card_status;
    }

    public void setId_card_status(String id_card_status) {
        this.id_card_status = id_card_status;
    }

    public String getId_card_address() {
        return id_card_address;
    }

    public void setId_card_address(String id_card_address) {
        this.id_card_address = id_card_address;
    }

    public String getVehicle_license_appproved_passenger_capacity() {
        return vehicle_license_appproved_passenger_capacity;
    }

    public void setVehicle_license_appproved_passenger_capacity(String vehicle_license_appproved_passenger_capacity) {
        this.vehicle_license_appproved_passenger_capacity = vehicle_license_appproved_passenger_capacity;
    }

    /**
     * driver_license_num is text like id_card_num, so formatting characters in the number survive
     * a round trip unchanged.
     */
    public String getDriver_license_num() {
        return driver_license_num;
    }

    public void setDriver_license_num(String driver_license_num) {
        this.driver_license_num = driver_license_num;
    }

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

    public String getVehicle_license_status() {
        return vehicle_license_status;
    }

    public void setVehicle_license_status(String vehicle_license_status) {
        this.vehicle_license_status = vehicle_license_status;
    }

    public String getVehicle_front() {
        return vehicle_front;
    }

    public void setVehicle_front(String vehicle_front) {
        this.vehicle_front = vehicle_front;
    }

    public String getId_card_positive() {
        return id_card_positive;
    }

    public void setId_card_positive(String id_card_positive) {
        this.id_card_positive = id_card_positive;
    }

    public String getDriver_license_issue_date() {
        return driver_license_issue_date;
    }

    public void setDriver_license_issue_date(String driver_license_issue_date) {
        this.driver_license_issue_date = driver_license_issue_date;
    }

    public String getDriver_license_negative() {
        return driver_license_negative;
    }

    public void setDriver_license_negative(String driver_license_negative) {
        this.driver_license_negative = driver_license_negative;
    }

    public String getDriver_license_name() {
        return driver_license_name;
    }

    public void setDriver_license_name(String driver_license_name) {
        this.driver_license_name = driver_license_name;
    }

    public String getDriver_license_sex() {
        return driver_license_sex;
    }

    public void setDriver_license_sex(String driver_license_sex) {
        this.driver_license_sex = driver_license_sex;
    }

    /**
     * Setting vehicle_license_plate_num does not update number_plate, so code that shows a plate
     * must choose which of the two fields to read.
     */
    public String getVehicle_license_plate_num() {
        return vehicle_license_plate_num;
    }

    public void setVehicle_license_plate_num(String vehicle_license_plate_num) {
        this.vehicle_license_plate_num = vehicle_license_plate_num;
    }
}
