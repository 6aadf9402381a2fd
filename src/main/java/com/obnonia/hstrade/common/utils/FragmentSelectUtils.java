/*
 * Maps a screen code string to the trading Fragment that should be shown, with a second string
 * that gives the broker number handed to most fragments. Both entry points turn the type string
 * into an integer id and the qsid string into a broker number with the same STD.getIntValue call,
 * then switch on the id to call the matching fragment factory. selectStockFragment covers a small
 * set of stock trading ids. selectPageFragment first checks whether type contains "page" or
 * "list", and a list is expanded from app configuration into a single screen or a query screen.
 * Neither method keeps state between calls.
 */
package com.obnonia.hstrade.common.utils;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.fragment.AccountBasicMessagefragment;
import com.obnonia.hstrade.trade.fragment.EmptyFragment;
import com.obnonia.hstrade.trade.fragment.ModifyPWDFragment;
import com.obnonia.hstrade.trade.fragment.Securityfragment;
import com.obnonia.hstrade.trade.fragment.WTSZfragment;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqBuySellFragment;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqBuySellFragmentNew;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqDbphzDtFragment;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqDbphzFragment;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqListFragment;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqPositionFragment;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqSettingFragment;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqVoteFragment;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqZJHKFragment;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqZJHK_WX_Fragment;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqZJHQFragment;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.fragment.BankToBankTransferFragment;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.fragment.BanktoSecuritiesTransferFragment;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.fragment.SecuritiesBankTransferFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.AIFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.CYBPHBuySellFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.DZYDSQSFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FXCPWebFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpQueryFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpQueryRzrqFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpSpecialFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.JSADHTFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.KCBBuySellFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.KCBPHBuySellFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.KCBSJBuySellFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.ProtocalOpenCloseFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockBuySellFragmentNew;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockCancleFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockPositionFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockQueryFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.ZJZZKHXYFragment;
import com.obnonia.hstrade.trade.stocktrade.duojin.fragment.BankFianceFxcpFragment;
import com.obnonia.hstrade.trade.stocktrade.duojin.fragment.DuojinBonusOperateFragment;
import com.obnonia.hstrade.trade.stocktrade.duojin.fragment.DuojinCancleFragment;
import com.obnonia.hstrade.trade.stocktrade.duojin.fragment.DuojinSignContractFragment;
import com.obnonia.hstrade.trade.stocktrade.duojin.fragment.DuojinTradeOperateFragment;
import com.obnonia.hstrade.trade.stocktrade.duojin.privatefund.PrivateFundOperateFragment;
import com.obnonia.hstrade.trade.stocktrade.finance.fragment.FinanceSignContractFragment;
import com.obnonia.hstrade.trade.stocktrade.fund.fragment.FundBonusSettingFragment;
import com.obnonia.hstrade.trade.stocktrade.fund.fragment.FundCancleFragment;
import com.obnonia.hstrade.trade.stocktrade.fund.fragment.FundConvertFragment;
import com.obnonia.hstrade.trade.stocktrade.fund.fragment.FundFXCPfragment;
import com.obnonia.hstrade.trade.stocktrade.fund.fragment.FundOpenAccountFragment;
import com.obnonia.hstrade.trade.stocktrade.fund.fragment.FundTradeFragment;
import com.obnonia.hstrade.trade.stocktrade.ggt.fragment.GGTBuySellFragment;
import com.obnonia.hstrade.trade.stocktrade.ggt.fragment.GGTCancleFragment;
import com.obnonia.hstrade.trade.stocktrade.ggt.fragment.GGTDeclareFragment;
import com.obnonia.hstrade.trade.stocktrade.ggt.fragment.GGTVoteFragment;
import com.obnonia.hstrade.trade.stocktrade.guz.fragment.GZFXSBFragment;
import com.obnonia.hstrade.trade.stocktrade.guz.fragment.GZYaoyueBuySellFragment;
import com.obnonia.hstrade.trade.stocktrade.guz.fragment.GzhqcxFragment;
import com.obnonia.hstrade.trade.stocktrade.guz.fragment.GzlwtsFragment;
import com.obnonia.hstrade.trade.stocktrade.guz.fragment.GzlwtsFragmentOld;
import com.obnonia.hstrade.trade.stocktrade.guz.fragment.GzxycjFragment;
import com.obnonia.hstrade.trade.stocktrade.guz.fragment.GzxydjFragment;
import com.obnonia.hstrade.trade.stocktrade.guz.fragment.GzxyhbFragment;
import com.obnonia.hstrade.trade.stocktrade.guz.fragment.GzzrcdFragment;
import com.obnonia.hstrade.trade.stocktrade.ipo.fragment.GzIpoTypeFragment;
import com.obnonia.hstrade.trade.stocktrade.ipo.fragment.StockIPOFragment;
import com.obnonia.hstrade.trade.stocktrade.ipo.fragment.StockIPOFragmentMS;
import com.obnonia.hstrade.trade.stocktrade.ipo.fragment.StockIpoAbandonFragment;
import com.obnonia.hstrade.trade.stocktrade.ipo.fragment.StockIpoPriorityFragment;
import com.obnonia.hstrade.trade.stocktrade.ipo.fragment.StockKCBIPOFragment;
import com.obnonia.hstrade.trade.stocktrade.lof.fragment.LofSplitMergeFragment;
import com.obnonia.hstrade.trade.stocktrade.lof.fragment.LofTradeOperateFragment;
import com.obnonia.hstrade.trade.stocktrade.otc.fragment.OtcCancleFragment;
import com.obnonia.hstrade.trade.stocktrade.otc.fragment.OtcOpenAccountFragment;
import com.obnonia.hstrade.trade.stocktrade.otc.fragment.OtcSignContractFragment;
import com.obnonia.hstrade.trade.stocktrade.otc.fragment.OtcTradeOperateFragment;
import com.obnonia.hstrade.trade.stocktrade.otc.fragment.OtcTransferOperateFragment;
import com.obnonia.hstrade.trade.stocktrade.pledge.fragment.PledgeAddFragment;
import com.obnonia.hstrade.trade.stocktrade.pledge.fragment.PledgeCancleFragment;
import com.obnonia.hstrade.trade.stocktrade.pledge.fragment.PledgeInitFragment;
import com.obnonia.hstrade.trade.stocktrade.pledge.fragment.PledgeRepurchaseFragment;
import com.obnonia.hstrade.trade.stocktrade.security.fragment.EchoInfoFragment;
import com.obnonia.hstrade.trade.stocktrade.security.fragment.ReserveInfoFragment;
import com.obnonia.hstrade.trade.stocktrade.sgt.fragment.SGTBuySellFragment;
import com.obnonia.hstrade.trade.stocktrade.sgt.fragment.SGTCancleFragment;
import com.obnonia.hstrade.trade.stocktrade.sgt.fragment.SGTDeclareFragment;
import com.obnonia.hstrade.trade.stocktrade.sgt.fragment.SGTVoteFragment;
import com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment.QzxqFragment;
import com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment.SpecialEntrustBuySellFragment;
import com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment.ZghsFragment;
import com.obnonia.hstrade.trade.stocktrade.suitable.fragment.SuitableProtocalSignFragment;
import com.obnonia.hstrade.trade.stocktrade.vote.fragment.NetVoteFragment;
import com.obnonia.hstrade.trade.stocktrade.vote.fragment.SecutityServericeFragment;
import com.gallenor.base.utils.STD;

import java.util.List;

/**
 * Static lookup only, with no fields, so both methods can be called from anywhere without setup.
 * Any id that is not matched falls back to a placeholder fragment instead of throwing.
 */
public class FragmentSelectUtils {
    /**
     * 根据传表的界面id来选择相应的fragment
     */
    public static Fragment selectStockFragment(String type, String qsid) {
        // This bare Fragment is what the caller gets for an empty type or for any id outside the
        // switch, so the result is never null.
        Fragment fragment = new Fragment();
        if (TextUtils.isEmpty(type)) return fragment;//如果类型不存在或者为空则不予打开任何界面 直接返回了一个空的fragment实例
        // The screen id is the number that STD.getIntValue derives from type. The broker string
        // below is parsed with the same arguments, so both strings must share that layout.
        int id = STD.getIntValue(type, 2, '_');
        int qsid1 = 0;
        // An empty type has already returned above, so this guard always passes. That means qsid
        // is always parsed, even when it is empty, and the result is whatever STD.getIntValue
        // returns for that input.
        if (!TextUtils.isEmpty(type)) qsid1 = STD.getIntValue(qsid, 2, '_'); //解析出来真实的券商
        // Each matched case overwrites the placeholder. An unmatched id leaves the bare Fragment
        // in place, which is then returned.
        switch (id) {
            case 301:
                fragment = StockBuySellFragmentNew.newInstance(301, qsid1);
                break;
            case 302:
                fragment = StockBuySellFragmentNew.newInstance(302, qsid1);
                break;
            case 103:
                fragment = StockCancleFragment.newInstance(103, qsid1);
                break;
            case 105:
                // The query screen is the one case that receives the whole type string rather than
                // the parsed id and broker number, so it can read more from type than the id
                // alone.
                fragment = StockQueryFragment.newInstanceWithFunc(type);
                break;
            case 104:
                fragment = StockPositionFragment.newInstance(104, qsid1);
                break;
            // The same fragment class is also reached from selectPageFragment under id 1104. The
            // id passed in is what separates the two screens.
            case 1101:
                fragment = CYBPHBuySellFragment.newInstance(id, qsid1);
                break;
            // Unknown ids are not reported. The caller simply gets the empty placeholder.
            default:
                break;
        }
        // There is a single exit here, unlike selectPageFragment, which returns from inside each
        // case.
        return fragment;
    }

    /**
     * 根据传表的界面id来选择相应的fragment
     */
    public static Fragment selectPageFragment(String type, String qsid) {
        // The fallback is an EmptyFragment typed as TradeBaseFragment. It is returned for an empty
        // type, for a type holding neither "page" nor "list", and for a page id that no case
        // handles.
        TradeBaseFragment fragment = new EmptyFragment();
        if (TextUtils.isEmpty(type)) return fragment;//如果类型不存在或者为空则不予打开任何界面 直接返回了一个空的fragment实例
        // The id is parsed from type even when the branch later depends on the text of type. The
        // list branch reuses it to decide whether the list is a credit list.
        int id = STD.getIntValue(type, 2, '_');
        int qsid1 = 0;
        // Here too the guard repeats the empty check on type, so qsid is always parsed. qsid1 is
        // only read in the page branch.
        if (!TextUtils.isEmpty(type)) qsid1 = STD.getIntValue(qsid, 2, '_'); //解析出来真实的券商
        // "page" is tested before "list". A type that contains both words is therefore handled as
        // a page, and the list branch never sees it.
        if (type.contains("page")) {
            // Every case in this switch returns straight away, so no case falls into the next one
            // by accident. Only default breaks out to the shared fallback at the end.
            switch (id) {
                case 111:
                    return BanktoSecuritiesTransferFragment.newInstance(id);
                case 112:
                    return SecuritiesBankTransferFragment.newInstance(id);
                case 113:
                    return GGTBuySellFragment.newInstance(113, qsid1);
                case 114:
                    return GGTBuySellFragment.newInstance(114, qsid1);
                case 115:
                    return GGTCancleFragment.newInstance(115, qsid1);
                case 116:
                    return GGTVoteFragment.newInstance(116, qsid1);
                case 117:
                    return GGTDeclareFragment.newInstance(117, qsid1);
                // Ids 121 and 225 share one IPO screen, and the fragment is told which one through
                // id.
                case 121:
                case 225:
                    // The IPO screen class depends on the app-wide broker code qsdm, not on qsid1.
                    // With qsdm equal to 50 the MS variant is used, and any other value gets the
                    // standard IPO fragment. Neither variant receives qsid1.
                    if (QlMobileApp.getInstance().qsdm == 50) {
                        return StockIPOFragmentMS.newInstance(id);
                    }
                    return StockIPOFragment.newInstance(id);
                // Ids 122 and 124 share the priority IPO screen, and both pass the broker number.
                case 122:
                case 124:
                    return StockIpoPriorityFragment.newInstance(id, qsid1);
                case 132:
                    return FundTradeFragment.newInstance(132, qsid1);
                case 133:
                    return FundTradeFragment.newInstance(133, qsid1);
                case 134:
                    return FundTradeFragment.newInstance(134, qsid1);
                case 135:
                    return FundCancleFragment.newInstance(135, qsid1);
                case 136:
                    return FundBonusSettingFragment.newInstance(136, qsid1);
                // Ids 186 to 188 share one OTC operation fragment, which tells them apart by the
                // id it is given.
                case 137:
                    return FundConvertFragment.newInstance(137, qsid1);
                case 138:
                    return FundOpenAccountFragment.newInstance(138);
                case 139:
                    return SpecialEntrustBuySellFragment.newInstance(139, qsid1);
                case 140:
                    return SpecialEntrustBuySellFragment.newInstance(140, qsid1);
                case 141:
                    return QzxqFragment.newInstance(141, qsid1);
                case 142:
                    return ZghsFragment.newInstance(142, qsid1);
                case 149:
                    return LofTradeOperateFragment.newInstance(149, qsid1);
                case 150:
                    return LofTradeOperateFragment.newInstance(150, qsid1);
                case 151:
                    return LofTradeOperateFragment.newInstance(151, qsid1);
                case 152:
                    return LofSplitMergeFragment.newInstance(152, qsid1);
                case 156:
                    return GzxydjFragment.newInstance(156, qsid1);
                case 157:
                    return GzxyhbFragment.newInstance(157, qsid1);
                case 158:
                    return GzxycjFragment.newInstance(158, qsid1);
                case 159:
                    // 159 opens the "Old" variant of this screen class, while 901 and 902 below
                    // open the newer class with their own ids.
                    return GzlwtsFragmentOld.newInstance(159, qsid1);
                case 160:
                    return GzzrcdFragment.newInstance(160, qsid1);
                case 161:
                    return FxcpFragment.newInstance(161);
                case 162:
                    return NetVoteFragment.newInstance(162, qsid1);
                case 163:
                    return ProtocalOpenCloseFragment.newInstance(163);
                // The password screen takes a query key and a title instead of an id. The key here
                // is "trade_query_stock", while 215 passes "trade_query_rzrq". That key is the
                // only difference between the two entries.
                case 165:
                    return ModifyPWDFragment.newInstance("trade_query_stock", "修改密码类型");
                case 166:
                    return EchoInfoFragment.newInstance(166);
                case 167:
                    return ReserveInfoFragment.newInstance(167);
                case 168:
                    return AccountBasicMessagefragment.newInstance(168);
                case 169:
                    return FxcpFragment.newInstance(169);
                case 170:
                    return DuojinTradeOperateFragment.newInstance(170, qsid1);
                case 171:
                    return DuojinTradeOperateFragment.newInstance(171, qsid1);
                case 172:
                    return DuojinTradeOperateFragment.newInstance(172, qsid1);
                case 173:
                    return DuojinCancleFragment.newInstance(173, qsid1);
                case 174:
                    return FinanceSignContractFragment.newInstance(174, qsid1);
                case 175:
                    return FxcpFragment.newInstance(175);
                case 176:
                    return DuojinSignContractFragment.newInstance(176, qsid1);
                case 177:
                    return FxcpFragment.newInstance(177);
                case 178:
                    return FxcpFragment.newInstance(178);
                case 179:
                    return FxcpFragment.newInstance(179);
                case 180:
                    return Securityfragment.newInstance(180);
                case 181:
                    return StockIpoAbandonFragment.newInstance(id, qsid1);
                case 182:
                    return SGTBuySellFragment.newInstance(182, qsid1);
                case 183:
                    return SGTCancleFragment.newInstance(183, qsid1);
                case 184:
                    return SGTVoteFragment.newInstance(184, qsid1);
                case 185:
                    return SGTDeclareFragment.newInstance(185, qsid1);
                case 186:
                case 187:
                case 188:
                    return OtcTradeOperateFragment.newInstance(id, qsid1);
                case 189:
                    return OtcCancleFragment.newInstance(189, qsid1);
                case 190:
                    return GzhqcxFragment.newInstance(190, qsid1);
                case 191:
                    return SGTBuySellFragment.newInstance(191, qsid1);
                case 192:
                    // This case passes 157, not 192, plus an extra true argument. The fragment
                    // therefore receives the same id as case 157, and the boolean is the only way
                    // it can tell the two screens apart.
                    return GzxyhbFragment.newInstance(157, qsid1, true);

                //融资融券模块
                case 201:
                // The buy/sell fragment is reached for ids 201, 202, 207, 229 and 230, and each
                // passes its own id. Changing how the fragment reads id affects all five screens.
                case 202:
                    return RzrqBuySellFragmentNew.newInstance(id, qsid1);
                case 203:
                // The stock cancel fragment is shared by 203, 211, 236 and 805 here, and by 103 in
                // selectStockFragment. The id decides which behaviour the fragment applies.
                case 211:
                    return StockCancleFragment.newInstance(id, qsid1);
                case 204:
                    return RzrqBuySellFragment.newInstance(204, qsid1);
                case 205:
                    return RzrqBuySellFragment.newInstance(205, qsid1);
                case 206:
                    // 206 and 237 open different repayment fragments. Only 237 also gets the
                    // broker number.
                    return RzrqZJHKFragment.newInstance(id);
                case 207:
                    return RzrqBuySellFragmentNew.newInstance(id, qsid1);
                case 208:
                    return RzrqZJHQFragment.newInstance(208);
                case 209:
                    return RzrqBuySellFragment.newInstance(209, qsid1);
                case 210:
                    return RzrqDbphzFragment.newInstance(210);
                case 212:
                    return RzrqSettingFragment.newInstance(212, qsid1);
                case 213:
                    return RzrqSettingFragment.newInstance(213, qsid1);
                case 214:
                    return Securityfragment.newInstance(214);
                // Other entries open the same fragment classes. 214 shares its class with 180, and
                // 216 shares its class with 168, with the id as the only difference.
                case 215:
                    return ModifyPWDFragment.newInstance("trade_query_rzrq", "修改密码类型");
                case 216:
                    return AccountBasicMessagefragment.newInstance(216);
                case 217:
                    return RzrqVoteFragment.newInstance(217);
                case 218:
                    return RzrqDbphzDtFragment.newInstance(218);
                case 223:
                    // The bank transfer fragments used by 111 and 112 are reused here, and their
                    // ids tell them which screen they are.
                    return BanktoSecuritiesTransferFragment.newInstance(id);
                case 224:
                    return SecuritiesBankTransferFragment.newInstance(id);
                case 226:
                    return FxcpSpecialFragment.newInstance(226);
                case 228:
                    return RzrqPositionFragment.newInstance(228, qsid1);
                case 229:
                    return RzrqBuySellFragmentNew.newInstance(id, qsid1);
                case 230:
                    return RzrqBuySellFragmentNew.newInstance(id, qsid1);
                // Several risk-assessment style ids (161, 169, 175, 177–179, 231, 1799) all open
                // FxcpFragment. 226, 505 and 507 use FxcpSpecialFragment instead, so adding a new
                // id means choosing one of the two.
                case 231:
                    return FxcpFragment.newInstance(id);
                case 232:
                    return FundFXCPfragment.newInstance(232);
                case 233:
                    return SuitableProtocalSignFragment.newInstance(233);
                case 234:
                    return DZYDSQSFragment.newInstance(234);
                case 236:
                    return StockCancleFragment.newInstance(id, qsid1);
                case 237:
                    return RzrqZJHK_WX_Fragment.newInstance(id, qsid1);

                // The ids from 400 up are grouped by range. The 500s mix OTC, pledge and signing
                // screens, and the 800s and 900s follow further down.
                case 400:
                    return AIFragment.newInstance(400);
                case 500:
                    return OtcOpenAccountFragment.newInstance(500, qsid1);
                case 501:
                    return PledgeInitFragment.newInstance(501, qsid1);
                case 502:
                    return PledgeAddFragment.newInstance(502, qsid1);
                case 503:
                    return PledgeRepurchaseFragment.newInstance(503, qsid1);
                case 504:
                    return ProtocalOpenCloseFragment.newInstance(504);
                case 505:
                    return FxcpSpecialFragment.newInstance(505);
                case 506:
                    return OtcSignContractFragment.newInstance(506, qsid1);
                case 507:
                    return FxcpSpecialFragment.newInstance(507);
                // Ids 508 to 515 all open the OTC transfer fragment, which has to handle each of
                // those ids.
                case 508:
                case 509:
                case 510:
                case 511:
                case 512:
                case 513:
                case 514:
                case 515:
                    return OtcTransferOperateFragment.newInstance(id, qsid1);
                // Unlike the OTC transfer group above, 516 gets its own private fund fragment,
                // even though it sits right after that range.
                case 516:
                    return PrivateFundOperateFragment.newInstance(id, qsid1);
                case 520:
                    return DuojinBonusOperateFragment.newInstance(520, qsid1);
                case 521:
                    return BankFianceFxcpFragment.newInstance(id);
                case 523:
                    return PledgeCancleFragment.newInstance(id, qsid1);
                case 524:
                    return BankToBankTransferFragment.newInstance(id);
                case 526:
                    return FXCPWebFragment.newInstance(526);
                case 527:
                    return SuitableProtocalSignFragment.newInstance(527);
                case 540:
                    return WTSZfragment.newInstance(540);
                case 600:
                    return ZJZZKHXYFragment.newInstance(600);
                case 700:
                    return JSADHTFragment.newInstance(700);

                // 801 and 802 share one class, and 803 and 804 share another. Each pair is told
                // apart by the id passed in.
                case 801:
                    return KCBBuySellFragment.newInstance(801, qsid1);
                case 802:
                    return KCBBuySellFragment.newInstance(802, qsid1);
                case 803:
                    return KCBSJBuySellFragment.newInstance(803, qsid1);
                case 804:
                    return KCBSJBuySellFragment.newInstance(804, qsid1);
                case 805:
                    return StockCancleFragment.newInstance(805, qsid1);
                case 806:
                    return KCBPHBuySellFragment.newInstance(806, qsid1);
                // The 809 and 810 IPO screens get only the id, not the broker number.
                case 809:
                case 810:
                    return StockKCBIPOFragment.newInstance(id);

                // Ids 900 and 903 share one fragment, and both pass their id and broker number.
                case 900:
                case 903:
                    return GZFXSBFragment.newInstance(id, qsid1);
                case 901:
                    return GzlwtsFragment.newInstance(id, qsid1);
                case 902:
                    return GzlwtsFragment.newInstance(id, qsid1);
                case 904:
                    // This fragment is built with its constructor rather than a factory. It
                    // receives neither id nor broker number, so it cannot tell which entry opened
                    // it.
                    return new GzIpoTypeFragment();
                // This is the page-side twin of id 1101 in selectStockFragment. The same fragment
                // class is reached under a different id.
                case 1104:
                    return CYBPHBuySellFragment.newInstance(id, qsid1);
                case 1573:
                    return GZYaoyueBuySellFragment.newInstance(1573, qsid1);
                case 1574:
                    return GZYaoyueBuySellFragment.newInstance(1574, qsid1);
                case 1616:
                    return SecutityServericeFragment.newInstance(1616);
                case 1799:
                    return FxcpFragment.newInstance(1799);
                case 10101:
                    return FxcpQueryFragment.newInstance(10101);
                case 10102:
                    return FxcpQueryRzrqFragment.newInstance(10102);

                // An unmatched page id breaks out of the switch and reaches the EmptyFragment
                // return at the end.
                default:
                    break;
            }
        }else if (type.contains("list")){

            // The list contents come from the app's configuration manager for this exact type
            // string. That makes the number of entries, and so the screen chosen below, depend on
            // configuration rather than on the id alone.
            List<TradeListBean> list = QlMobileApp.getInstance().configManager.parseTradeLists(type);

            // 信用交易的列表
            if (id==201||id==200
                    ||id==190||id==106
                    ||id==202||id==237) {

                // A credit list with exactly one entry skips the list and opens that entry
                // directly. The entry's stockCode is parsed the same way as type, and index 0 is
                // passed as the position.
                if (list.size()==1){
                    return RzrqListFragment.newInstance(0,STD.getIntValue(list.get(0).stockCode,2,'_'));
                }
                // With zero entries or more than one, a credit list shows a query screen built
                // from the whole type string with the "trade_query_rzrq" key.
                return StockQueryFragment.newInstance(type,"trade_query_rzrq");
            }

            // Non-credit lists follow the same rule. A single entry opens that entry directly,
            // using the same parsing of stockCode and position 0 as the credit case.
            if (list.size()==1){
                // StockListFragment is the non-credit counterpart of RzrqListFragment above, and
                // it takes the same two arguments.
                return StockListFragment.newInstance(0,STD.getIntValue(list.get(0).stockCode,2, '_'));
            }

            // An empty list also lands here, because only a size of exactly one is special-cased.
            return StockQueryFragment.newInstanceWithFunc(type);
        }
        // This is reached when type holds neither "page" nor "list", or when a page id has no
        // case. The list branch always returns before this line.
        return fragment;
    }
}
