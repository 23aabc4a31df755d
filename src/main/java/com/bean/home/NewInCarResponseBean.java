package com.bean.home;

import com.bean.other.NetRequestCurrencyResponseBean;

/**
 * Reply of a new work order (car check-in or car wash): respCode and respMsg only.
 */
public class NewInCarResponseBean extends NetRequestCurrencyResponseBean {
}
