/*
 * Holds a read-only member card: its code and the exchange rules that apply to it, returned as the
 * stored list.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户会员卡
 */
public class AppUserMemberCard implements Serializable {
    private String cardCode;
    private List<AppMemberCardRule> memberCardRules;

    public String getCardCode() {
        return cardCode;
    }

    public List<AppMemberCardRule> getMemberCardRules() {
        return memberCardRules;
    }
}
