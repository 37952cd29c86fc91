/*
 * Holds one driver's verification data as a mutable record: an id, a favourite city, vehicle size
 * and type values, string entries for licences, identity cards and company authorisation, and int
 * pass flags for each checked item. The Gson annotation on longx shows the record is mapped with
 * Gson, and under Gson's default naming every other field is matched by its own name as the JSON
 * key. Each getter returns the stored field and each setter overwrites it, with no validation or
 * conversion.
 */
package com.branotor.driver.model;

import com.google.gson.annotations.SerializedName;

public class AuthInfoBean {
    private long id;
    private String favCity;
    /**
     * The JSON key is long, which is a Java keyword and cannot name a field, so the value lands in
     * longx; dropping the annotation would make Gson look for a key named longx and leave this
     * field null.
     */
    @SerializedName("long")
    private String longx;
    /**
     * carType is a long while DriverCertificationBean.car_type is a String, so copying a value
     * between the two records needs an explicit conversion such as Long.parseLong or
     * String.valueOf.
     */
    private long carType;
    private String drivingLicense;
    /**
     * Field names double as JSON keys, so renaming poweOfAttorney, heigh or any other field
     * changes which key Gson reads unless a SerializedName keeps the old key.
     */
    private String poweOfAttorney;
    private String driverLicense;
    /**
     * heigh, width, load, volume and longx are Strings, so no unit or numeric check happens here;
     * a caller that computes with them must parse first, and a key missing from the JSON leaves
     * the field null.
     */
    private String heigh;
    private String width;
    /**
     * carPass, driverLicensePass, drivingLicensePass, idCardPass and isProfile are primitive ints
     * that start at 0 and keep 0 when their key is absent from the JSON, so an absent key and an
     * explicit 0 read the same.
     */
    private int carPass;
    private String companyAuth;
    private String carNum;
    private String load;
    private String carImg;
    private int driverLicensePass;
    /**
     * car_id keeps its underscore, so its JSON key is car_id while the neighbouring fields use
     * camelCase keys, and its accessors are getCar_id and setCar_id.
     */
    private long car_id;
    private int drivingLicensePass;
    private int isProfile;
    private String volume;
    private int idCardPass;
    private String idCardPositive;
    private String idCardNegative;
    private String driverLicenseNegative;
    private String drivingLicenseNegative;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFavCity() {
        return favCity;
    }

    public void setFavCity(String favCity) {
        this.favCity = favCity;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getIdCardPositive() {
        return idCardPositive;
    }

    public void setIdCardPositive(String idCardPositive) {
        this.idCardPositive = idCardPositive;
    }

    public String getIdCardNegative() {
        return idCardNegative;
    }

    public void setIdCardNegative(String idCardNegative) {
        this.idCardNegative = idCardNegative;
    }

    public String getDriverLicenseNegative() {
        return driverLicenseNegative;
    }

    public void setDriverLicenseNegative(String driverLicenseNegative) {
        this.driverLicenseNegative = driverLicenseNegative;
    }

    public String getDrivingLicenseNegative() {
        return drivingLicenseNegative;
    }

    public void setDrivingLicenseNegative(String drivingLicenseNegative) {
        this.drivingLicenseNegative = drivingLicenseNegative;
    }

    public int getIdCardPass() {
        return idCardPass;
    }

    public void setIdCardPass(int idCardPass) {
        this.idCardPass = idCardPass;
    }

    public int getDrivingLicensePass() {
        return drivingLicensePass;
    }

    public void setDrivingLicensePass(int drivingLicensePass) {
        this.drivingLicensePass = drivingLicensePass;
    }

    public int getDriverLicensePass() {
        return driverLicensePass;
    }

    public void setDriverLicensePass(int driverLicensePass) {
        this.driverLicensePass = driverLicensePass;
    }

    public int getCarPass() {
        return carPass;
    }

    public void setCarPass(int carPass) {
        this.carPass = carPass;
    }

    public long getCar_id() {
        return car_id;
    }

    public void setCar_id(long car_id) {
        this.car_id = car_id;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public long getCarType() {
        return carType;
    }

    public void setCarType(long carType) {
        this.carType = carType;
    }

    /**
     * Accessor names follow the field rather than the JSON key, so code reads the value of the
     * long key through getLongx.
     */
    public String getLongx() {
        return longx;
    }

    public void setLongx(String longx) {
        this.longx = longx;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeigh() {
        return heigh;
    }

    public void setHeigh(String heigh) {
        this.heigh = heigh;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public int getIsProfile() {
        return isProfile;
    }

    public void setIsProfile(int isProfile) {
        this.isProfile = isProfile;
    }

    public String getCompanyAuth() {
        return companyAuth;
    }

    public void setCompanyAuth(String companyAuth) {
        this.companyAuth = companyAuth;
    }

    public String getPoweOfAttorney() {
        return poweOfAttorney;
    }

    public void setPoweOfAttorney(String poweOfAttorney) {
        this.poweOfAttorney = poweOfAttorney;
    }
}
