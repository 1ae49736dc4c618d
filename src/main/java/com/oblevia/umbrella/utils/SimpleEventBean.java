package com.oblevia.umbrella.utils;

public enum SimpleEventBean {
    location,//地理位置
    lend,
    order,
    moneyLess,//余额不足
    WeChatPayWrong,//微信支付失败
    GiveUpWXPay,//已取消付款
    SuccInPutMoney,//充值成功的
    noRegister,//账号未注册
    noCharge,
    noSureId,//身份认证未完成
    noChargeEndAttestation,//身份认证未完成、扣费方式未设置
    noUpgradeYearCard,//到期月卡可升级
    noChargeYearCard,//未购年卡
    noOverdueYearCard,//到期年卡
    noChargeYearCardPay,//年卡未支付
}
