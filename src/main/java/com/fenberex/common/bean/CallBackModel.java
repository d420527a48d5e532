package com.fenberex.common.bean;

public class CallBackModel  {
	public String errorCode;
	public String errorMsg;
	public int errorCode4INT = -1;
	
	public String code;
    public String success;
	public String responseData;

    public String xy_token;
    public String alertMsg;
	public TaskToastMode mission_status;

    public int bind_vip_flag;

    public String code_id;


    public int is_bind_vip;

    public String insurancePrice;

    public int count;
    public String balanceRedCutPrice;
    public String balancePayRedCount;
    public String finalTopay;

}
