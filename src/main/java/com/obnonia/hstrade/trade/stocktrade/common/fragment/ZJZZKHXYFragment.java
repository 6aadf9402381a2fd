/*
 * Shows a fixed agreement text and lets the commit button call the presenter's queryAccount only
 * after the user has ticked the checkbox to accept it. The agreed flag drives both the checkbox
 * state and the commit button's background: gray when off, red when on. The presenter is created
 * in initViews and registered whenever the fragment is visible, on resume or when unhidden, and
 * unregistered when hidden. Presenter replies arrive through the ITrade0552View callbacks and are
 * shown in a single reused dialog. Once tradeStatus is 2, cancelling that dialog leaves the screen
 * through the activity's back action.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0552Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0552View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

/**
 * Its three views are filled in by the generated ZJZZKHXYFragment_ViewBinding, which also routes
 * clicks on the commit button and the checkbox to onClick.
 */
public class ZJZZKHXYFragment extends TradeBaseFragment implements ITrade0552View {

    @BindView(R2.id.tv)
    TextView          mTv;
    @BindView(R2.id.tv_commit)
    TextView          mTvCommit;
    @BindView(R2.id.checkbox)
    CheckBox          mCheckBox;

    /**
     * Acceptance is held here rather than read from the checkbox, so onClick must change the flag,
     * the checkbox and the button together.
     */
    private boolean             agreed      = false;
    private Trade0552Presenter  presenter;
    /* 1:未开通 2:已开通*/
    private int                 tradeStatus = 1;

    private static final String TRADE_TYPE  = "trade_type";

    /**
     * Factory that stores tradeType in the arguments bundle, which the framework keeps when it
     * re-creates the fragment, unlike values passed to a constructor.
     */
    public static ZJZZKHXYFragment newInstance(int tradeType) {
        ZJZZKHXYFragment fragment = new ZJZZKHXYFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TRADE_TYPE, tradeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_zjzzkhxy;
    }

    @Override
    protected void initViews() {
        // The agreement body is one fixed string, with embedded newlines and leading spaces for
        // its layout.
        mTv.setText(
                "                     开放式基金账户客户自助开户协议书\n" +
                "\n" +
                "    尊敬的投资者： 感谢您通过示例金融非现场客户端申请开通开放式基金账户自助开户业务，在您提交自   助开户申请之前请仔细阅读以下条款： \n" +
                "\n" +
                "    第一条【定义】开放式基金账户客户自助开户，指客户在我司已开立开放式基金账户后，申请自助开通对应的基金公司账户的证券委托操作的行为。\n" +
                "    第二条【条件】在申请开放式基金账户客户自助开户前，您必须在我司已成功开立开放式基金账户，若未开立或未开立成功，我司将无法为您提供自助开户服务。\n" +
                "    第三条【适用范围】非现场客户端包括但不限于网上营业厅或网上交易系统、手机交易系统、示例掌厅自助服务终端等客户端系统。\n" +
                "    第四条【适用范围】非现场客户端适用于个人基金账户的自助开立业务，机构投资者请携带相关证件前往资金账户所开立营业部临柜办理。 \n" +
                "    第五条【投资者权利义务】签署本协议，即表明您同意提交基金认购或者申购申请时，如未开通…，则自愿自助开通该基金所在基金公司账户。您同意并接受申请受理结果。\n" +
                "    第六条【投资者权利义务】您应妥善保管登录名、基金账号及交易密码等，凡通过密码验证情况下进行的相关行为，示例金融均视为您自身进行的相关行为，由此产生的一切后果及责任将由您自行承担。\n" +
                "    第七条【投资者权利义务】投资人开设的基金交易账户仅限本人使用。如果委托他人使用，将存在未按投资者本人意愿买卖基金和投资者资金被盗取的风险。\n" +
                "    第八条【我司权利义务】我司在接收到您的基金认购或者申购申请的同时，检查您在基金公司账户开立情况。如您未开通对应的基金公司账户，则我司根据您于本协议的授权同步为您提交基金账户开立系统申请，并同意接受申请受理结果。\n" +
                "    第九条【我司权利义务】示例金融仅作为基金代理销售机构，对具有代销合作关系的基金公司的宣传内容不作任何保证和承诺。\n" +
                "    第十条【免责条款】您知悉，示例金融接受所代销基金的开户委托业务，以基金公司注册登记机构所确认的结果为准。\n" +
                "    第十一条【免责条款】由于无线通信网、互联网存在被恶意攻击、感染病毒的可能性，无线通信网、互联网服务器可能会出现故障及其他不可预测的状况。此种情况下，开户委托指令可能会出现中断、停顿、延迟、数据错误等情况，基金信息可能会出现错误或延迟的风险。\n" +
                "    第十二条【免责条款】您的移动终端故障、配置和性能与软件不相匹配、操作不当或不熟练等因素，均可能造成自助开户协议签署失败、导致开户委托失败或错误的风险。\n" +
                "     第十三条【免责条款】因地震、台风、火灾、水灾、战争、瘟 疫、社会动乱等不可抗力因素，系统故障、设备故障、通讯故障、电力故障等意外事件，可能导致系统非正常运行甚至瘫痪。此种情况下，可能出现业务办理无法正常提交的风险。\n" +
                "    第十四条【争议解决】因本协议引起的或与本协议有关的任何争议，投资者与我司可协商解决。协商不成的，采用以下两种方式解决：\n" +
                "   【1】向我司所在地人民法院提起诉讼\n" +
                "   【2】向北京市仲裁委员会提起仲裁\n" +
                "您未特别做出选择的，将默认选择第【1】种方式解决争议。\n" +
                "    第十五条【协议的生效】本协议自您签署之日起生效。\n" +
                "    第十六条【协议的变更】本协议履行过程中，如遇相关法律法规、政策、业务规则等发生变化，我司有权对本协议相关条款作变更或补充。我司对本协议的变更或补充通过我司营业场所、网站、客户端公告等方式向您公布。一经公布，与本协议具有同等法律效力。\n" +
                "    除前款所述情况外，我司对协议的变更或者补充通过我司营业场所、网站、客户端公告等方式向您公布。自公布之日起3个工作日内，您未提出异议的，相关变更或补充条款生效，与本协议具有同等法律效力。\n" +
                "\n" +
                "\n" +
                "    投资者确认：本人已认真阅读、理解并接受本协议的内容，充分知晓开放式基金自助开户存在的风险，并自愿承担可能发生的一切风险和损失。 \n" +
                "\n" +
                "    甲方：投资者 签署日期： 年 月  日\n" +
                "\n" +
                "    乙方：示例金融集团 签署日期： 年 月  日");


        // Created last in initViews, and onResume and onHiddenChanged call register on it, so they
        // depend on initViews having run first.
        presenter = new Trade0552Presenter(this);
    }


    @OnClick({R2.id.tv_commit, R2.id.checkbox})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_commit) {
            // Commit does nothing until the agreement is accepted, and 400 is passed to the
            // presenter unchanged.
            if (agreed) {
                presenter.queryAccount(400);
            }
        } else if (i == R.id.checkbox) {
            // Each click flips the state from agreed, not from the checkbox: with agreed false,
            // the checkbox is set checked, agreed becomes true and the button turns red.
            if (agreed) {
                mCheckBox.setChecked(false);
                agreed = false;
                mTvCommit.setBackgroundResource(R.drawable.btn_gray_full_new);
            } else {
                mCheckBox.setChecked(true);
                agreed = true;
                mTvCommit.setBackgroundResource(R.drawable.btn_red_full);
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Registration follows visibility, so a hidden fragment stops receiving presenter
            // results.
            presenter.register();
        } else if (presenter != null) {
            presenter.unregister();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a hidden fragment, so only a visible one registers here, which
        // matches onHiddenChanged.
        if (!isHidden()) {
            presenter.register();
        }
    }

    @Override
    public void showError(String errorMessage) {
        // Setting 2 here makes cancelling the dialog shown next return to the previous screen.
        tradeStatus = 2;
        showDialog(getContext(), "提示", "开通成功");
    }

    @Override
    public void showMessage(String message) {
        showDialog(getContext(), "提示", message);
    }

    @Override
    public void showDialog(Context context, String title, String message) {
        // An empty title suppresses the dialog entirely, which is why showMessage and showError
        // pass a fixed title.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        showDialogCancelable(context, title, message, true);
    }


    @Override
    public void showDialogCancelable(Context context, String title, String message, boolean isShow) {
        try {
            // Only one dialog is kept: one already showing is cancelled and dropped before the
            // shared dialog field is replaced.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
                dialog = null;
            }
            dialog = new DialogUtils(context, title, message, null, isShow);
            dialog.show();
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                    // Confirm only closes the dialog and never leaves the screen.
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    // Cancel also pops the screen once tradeStatus is 2, so after showError a
                    // cancel leaves this page.
                    if (tradeStatus == 2) {
                        getActivity().onBackPressed();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
