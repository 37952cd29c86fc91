/*
 * Holds an account summary as text together with a list of option entries. Each ListBean carries a
 * unit, get, pay and view values, a remark and a config id, all as Strings. Nothing here computes
 * or checks a value, and every field starts null until its setter runs.
 */
package com.branotor.driver.model;

import java.util.List;

public class WithdrawalRechargeBean
{

    private String balance;// 余额
    private String integral;// 积分
    /**
     * This list is null until setList runs. getList hands back that same list object, so changes
     * made through it show up in this bean.
     */
    private List<ListBean> list;

    public String getBalance()
    {
        return balance;
    }

    public void setBalance(String balance)
    {
        this.balance = balance;
    }

    public String getIntegral()
    {
        return integral;
    }

    public void setIntegral(String integral)
    {
        this.integral = integral;
    }

    public List<ListBean> getList()
    {
        return list;
    }

    public void setList(List<ListBean> list)
    {
        this.list = list;
    }

    /**
     * It is static and nested, so entries can be created without an outer WithdrawalRechargeBean
     * instance.
     */
    public static class ListBean
    {

        private String unit;
        /**
         * The get, pay and view values are separate strings, and nothing here keeps them
         * consistent with one another or parses them.
         */
        private String get_value;
        private String pay_value;
        private String view_value;
        private String remark;
        /**
         * Like the other entry fields, the config id stays null until setData_config_id stores a
         * value.
         */
        private String data_config_id;

        public String getUnit()
        {
            return unit;
        }

        public void setUnit(String unit)
        {
            this.unit = unit;
        }

        public String getGet_value()
        {
            return get_value;
        }

        public void setGet_value(String get_value)
        {
            this.get_value = get_value;
        }

        public String getPay_value()
        {
            return pay_value;
        }

        public void setPay_value(String pay_value)
        {
            this.pay_value = pay_value;
        }

        public String getView_value()
        {
            return view_value;
        }

        public void setView_value(String view_value)
        {
            this.view_value = view_value;
        }

        public String getRemark()
        {
            return remark;
        }

        public void setRemark(String remark)
        {
            this.remark = remark;
        }

        public String getData_config_id()
        {
            return data_config_id;
        }

        public void setData_config_id(String data_config_id)
        {
            this.data_config_id = data_config_id;
        }

    }
}
