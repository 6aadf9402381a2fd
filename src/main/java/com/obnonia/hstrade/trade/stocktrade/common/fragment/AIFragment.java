/*
 * Shows six admission checks for AI投 and sends the user on to fix whichever ones are unmet. On
 * resume, or when shown again after being hidden, requestAccessStatus takes a TokenBean from the
 * launching intent or fetches one over HTTP with the account token, then hands it to updateStatus.
 * updateStatus turns the response code and its code list into six boolean flags and paints each
 * row's text, color and icon from them. onClick reads the same flags: a row whose flag is false
 * opens StockFuncBaseActivity or a notice dialog, and the login button goes on only when all six
 * are true.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.jsonBean.TokenBean;
import com.gallenor.trade.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AIFragment extends TradeBaseFragment {
    /**
     * Opens the AI投 page only when all six flags are true; otherwise it shows a toast.
     */
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    /**
     * Each condition has an icon and a text pair; the icon is also the click target that handles
     * that condition.
     */
    @BindView(R.id.iv_kaitong)
    ImageView mIvKaiTong;
    @BindView(R.id.tv_kiatong)
    TextView mTvKiatong;
    @BindView(R.id.iv_xiugai_right)
    ImageView mIvXiugai;
    @BindView(R.id.tv_right)
    TextView mTvright;
    @BindView(R.id.iv_id_card)
    ImageView mIvIdCard;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.iv_year_not_right)
    ImageView mIvYearNotRight;

    @BindView(R.id.tv_kaihu)
    TextView mTvKaihu;
    @BindView(R.id.iv_kaihu)
    ImageView mIvkaihu;
    @BindView(R.id.tv_ceping)
    TextView mTvceping;
    @BindView(R.id.iv_pingce)
    ImageView mIvPince;

    /**
     * Cleared on each status update and written when code 4012 arrives; failedText is written
     * only for code 4009.
     */
    private String expiredText = "";
    private String failedText = "";
    //是否开通基金自助开户协议
    private boolean accountOpenedFlag = false;
    //是否客户信息正确
    private boolean infoCorrect = false;
    //是否身份证正确
    private boolean idCardCorrect = false;
    //是否年龄合格
    private boolean ageQualified = false;
    //是否已开户
    private boolean riskAccountOpened = false;
    //是否通过测评
    private boolean evaluationPassed = false;

    /**
     * 取得准入状态：优先使用传入的TokenBean，否则按token请求
     */
    private void requestAccessStatus() {
        // Every link in this field chain is dereferenced, so all of them must be non-null when
        // this runs. The token is only used if a request is sent.
        final String token = QlMobileApp.getInstance().stockAccountInfo.basicInfo.token;
        // The TokenBean can arrive in two ways under the same "tokenBean" key: inside a Bundle
        // extra, or directly as a Serializable extra. The Bundle form is checked first.
        Bundle tokenBeanBundle = getActivity().getIntent().getBundleExtra("tokenBean");
        TokenBean beanClobalBean = null;
        if (tokenBeanBundle != null) {
            // A value under this key that is not a TokenBean makes this cast throw
            // ClassCastException.
            beanClobalBean = (TokenBean) tokenBeanBundle.getSerializable("tokenBean");
        } else {
            Serializable object = getActivity().getIntent().getSerializableExtra("tokenBean");
            if (object != null) {
                beanClobalBean = (TokenBean) object;
            }
        }
        // A passed bean with code 0 is treated as absent, so fresh status is fetched. Any other
        // code, 2000 included, is used at once with no network call.
        if (beanClobalBean != null&&beanClobalBean.getCode()!=0) {
            updateStatus(beanClobalBean);
        } else {
            // IsTestEnvir picks which URL string resource to use, and the token is appended raw to
            // its end.
            String url = QlMobileApp.getInstance().IsTestEnvir?(getString(R.string.aitouTestUrl)):(getString(R.string.aitouProductUrl));
            // The request is asynchronous, so this method returns before updateStatus runs. A late
            // response still repaints whatever views are bound at that time.
            RequestFactory.getInstance().sendRequest(url + token, new IRequestCallback() {
                @Override
                public void onFailure(Throwable e) {
                    // On failure nothing is cleared, so the flags and views keep the values from
                    // the last successful update.
                    ToastUtils.showToast(context, "AI投连接请求失败!");
                }

                @Override
                public void onSuccess(String response) {
                    L.log("response" + response);
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, and such a response is ignored.
                    TokenBean bean = gson.fromJson(response, TokenBean.class);
                    L.log("bean" + bean);
                    if (bean != null) {
                        updateStatus(bean);
                    }
                }
            });
        }

    }

    /**
     * Stores tradeType in the fragment arguments under "trade_type".
     */
    public static AIFragment newInstance(int tradeType) {
        AIFragment fragment = new AIFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_ai;
    }

    /**
     * Nothing is set up here; every row's state comes from updateStatus once a status arrives.
     */
    @Override
    protected void initViews() {

    }

    /**
     * A click on a condition icon only acts while that condition's flag is false, so a met
     * condition ignores clicks. The intent is built for every click but only started in the
     * branches that open a function, each carrying config_func and func_name extras.
     */
    @OnClick({R.id.iv_kaitong, R.id.iv_xiugai_right, R.id.iv_kaihu, R.id.iv_pingce, R.id.btn_login/*登陆*/,
            R.id.iv_id_card, R.id.iv_year_not_right})
    public void onClick(View view) {
        int i = view.getId();
        Intent intent = new Intent(getActivity(), StockFuncBaseActivity.class);
        if (i == R.id.iv_kaitong) {
            if(!accountOpenedFlag) {
                intent.putExtra("config_func", "menu_基金自助开户协议");
                intent.putExtra("func_name", "基金自助开户协议");
                startActivity(intent);
            }
        } else if (i == R.id.iv_xiugai_right) {
            if(!infoCorrect) {
                intent.putExtra("config_func", "menu_修改客户资料_股票");
                intent.putExtra("func_name", "账户基础信息");
                startActivity(intent);
            }
        } else if (i == R.id.iv_kaihu) {
            if(!riskAccountOpened) {
                intent.putExtra("config_func", "menu_开户");
                intent.putExtra("func_name", "开户");
                startActivity(intent);
            }
        } else if (i == R.id.iv_pingce) {
            if(!evaluationPassed) {
                intent.putExtra("config_func", "menu_测评");
                intent.putExtra("func_name", "适当性风险测评");
                // Only the evaluation entry adds the isOpenAI extra.
                intent.putExtra("isOpenAI", true);
                startActivity(intent);
            }
        } else if (i == R.id.btn_login) {//登陆
            // The flags start false, so a tap before any status has arrived shows the toast
            // instead.
            if(evaluationPassed&&riskAccountOpened&&infoCorrect&&accountOpenedFlag&&idCardCorrect&&ageQualified) {
                intent.putExtra("config_func", "menu_JS与android互调测试");
                intent.putExtra("func_name", "AI投");
                startActivity(intent);
                // Back is forwarded to the host activity right after the AI投 page is started.
                getActivity().onBackPressed();
            }else{
                ToastUtils.showToast(context, "存在未满足条件！");
            }
        } else if (i == R.id.iv_id_card) {
            if(!idCardCorrect) {
                // The ID card and age rows have no function to open; they only show a notice, and
                // both dialog buttons simply dismiss it.
                final DialogUtils dialog = new DialogUtils(getContext(), "温馨提示", "请下载“示例APP”进行身份证相关业务办理", null, true);
                dialog.show();
                dialog.setClickCallBack(new IClickCallBack() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            }
        } else if (i == R.id.iv_year_not_right) {
            if(!ageQualified) {
                final DialogUtils dialog = new DialogUtils(getContext(), "温馨提示", "您的年龄不满足AI投的准入条件，无法使用该系统", null, true);
                dialog.show();
                dialog.setClickCallBack(new IClickCallBack() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Together with onResume, this refreshes status whenever the screen comes back, so a
        // condition fixed in a launched activity shows its new state on return.
        if (!hidden) {
            requestAccessStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestAccessStatus();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 更新各项条件的显示状态
     * @param bean
     */
    private void updateStatus(TokenBean bean) {
        // All six flags start true, and only a non-2000 response can clear them. Flags
        // set by an earlier call never carry over.
        accountOpenedFlag = true;
        evaluationPassed = true;
        riskAccountOpened = true;
        infoCorrect = true;
        idCardCorrect = true;
        ageQualified = true;
        // Resetting expiredText stops an earlier "过期" from leaking into the fallback text chosen
        // later for the evaluation row.
        expiredText = "";
        // The int code is compared as a string. For example, 2000 becomes "2000" and takes this
        // branch, while 4000 goes to the code-list branch.
        if(TextUtils.equals("2000",String.valueOf(bean.getCode()))) {
            // All six flags were just set to true, so in this branch every row gets its passed
            // text, highlight color and check icon.
            if (accountOpenedFlag) {
                if (mTvKiatong != null) {
                    mTvKiatong.setText("已开通");
                    mTvKiatong.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                }
                if (mIvKaiTong != null)
                    mIvKaiTong.setImageResource(R.mipmap.duihao);
            } else {
                if (mTvKiatong != null) {
                    mTvKiatong.setText("未开通");
                    mTvKiatong.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                }
                if (mIvKaiTong != null)
                    mIvKaiTong.setImageResource(R.drawable.kaitong_selector);
            }
            if (infoCorrect) {
                if (mTvright != null) {
                    mTvright.setText("正确");
                    mTvright.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                }
                if (mIvXiugai != null)
                    mIvXiugai.setImageResource(R.mipmap.duihao);
            } else {
                if (mTvright != null) {
                    mTvright.setText("不正确");
                    mTvright.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                }
                if (mIvXiugai != null)
                    mIvXiugai.setImageResource(R.drawable.xiugai_selector);
            }
            if (idCardCorrect) {
                if (mTvIdCard != null) {
                    mTvIdCard.setText("正确");
                    mTvIdCard.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                }
                if (mIvIdCard != null)
                    mIvIdCard.setImageResource(R.mipmap.duihao);
            } else {
                if (mTvIdCard != null) {
                    mTvIdCard.setText("不正确");
                    mTvIdCard.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                }
                if (mIvIdCard != null)
                    mIvIdCard.setImageResource(R.drawable.xiugai_selector);
            }
            if (ageQualified) {
                if (mTvYear != null) {
                    mTvYear.setText("正确");
                    mTvYear.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                }
                if (mIvYearNotRight != null)
                    mIvYearNotRight.setImageResource(R.mipmap.duihao);
            } else {
                if (mTvYear != null) {
                    mTvYear.setText("不正确");
                    mTvYear.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                }
                if (mIvYearNotRight != null)
                    mIvYearNotRight.setImageResource(R.drawable.xiugai_selector);
            }
            if (riskAccountOpened) {
                if (mTvKaihu != null) {
                    mTvKaihu.setText("已开户");
                    mTvKaihu.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                }
                if (mIvkaihu != null)
                    mIvkaihu.setImageResource(R.mipmap.duihao);
            } else {
                if (mTvKaihu != null) {
                    mTvKaihu.setText("未开户");
                    mTvKaihu.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                }
                if (mIvkaihu != null)
                    mIvkaihu.setImageResource(R.drawable.kaihuselector);
            }
            if (evaluationPassed) {
                if (mTvceping != null) {
                    mTvceping.setText("通过");
                    mTvceping.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                }
                if (mIvPince != null)
                    mIvPince.setImageResource(R.mipmap.duihao);
            } else {
                if (mTvceping != null) {
                    mTvceping.setText("未通过");
                    mTvceping.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                }
                if (mIvPince != null)
                    mIvPince.setImageResource(R.drawable.cepingselector);
            }
        }else{
            // If data is null or the code list is empty, the loop never runs. The flags are then
            // all cleared, but the views keep whatever they showed before.
            List<Integer> clobalList = new ArrayList<>();
            if(bean.getData()!=null) {
                // When data is present, its code list must be non-null, or the size check below
                // throws.
                clobalList = bean.getData().getCodeList();
            }
            if(clobalList.size()==0) {
                // A chained assignment that sets all six flags to false in one statement.
                accountOpenedFlag = evaluationPassed = riskAccountOpened = infoCorrect = idCardCorrect = ageQualified = false;
            }
            if(clobalList.size()>0) {
                // Each code clears only its own flag, and flags with no matching code stay true.
                // For example, [4006, 4012] clears ageQualified and evaluationPassed and sets
                // expiredText to "过期", while the other four rows show as passed.
                for (int i = 0; i < clobalList.size(); i++) {
                    // The Integer is unboxed for the switch, so a null element throws. Codes with
                    // no case clear nothing, but the rows are still repainted.
                    switch (clobalList.get(i)) {
                        case 4004:
                        case 4010:
                            infoCorrect = false;
                            break;
                        case 4005:
                        case 4011:
                        case 4013:
                            idCardCorrect = false;
                            break;
                        case 4006:
                            ageQualified = false;
                            break;
                        case 4007:
                            riskAccountOpened = false;
                            break;
                        case 4008:
                            accountOpenedFlag = false;
                            break;
                        // The failure text is written at once. The repaint below in the same pass
                        // shows "未通过" unless 4012 has already set expiredText during this call.
                        case 4009:
                            evaluationPassed = false;
                            failedText = "未通过";
                            mTvceping.setText(failedText);
                            break;
                        // expiredText stays set for the rest of the loop. With [4012, 4009], 4009
                        // writes "未通过" here, but the repaint below falls back to "过期", so "过期" is
                        // what remains.
                        case 4012:
                            evaluationPassed = false;
                            expiredText = "过期";
                            mTvceping.setText(expiredText);
                            break;
                    }
                    // Every row is repainted after each code rather than once after the loop, so
                    // the last pass leaves the views matching the final flags.
                    if (accountOpenedFlag) {
                        if (mTvKiatong != null) {
                            mTvKiatong.setText("已开通");
                            mTvKiatong.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                        }
                        if (mIvKaiTong != null)
                            mIvKaiTong.setImageResource(R.mipmap.duihao);
                    } else {
                        if (mTvKiatong != null) {
                            mTvKiatong.setText("未开通");
                            mTvKiatong.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                        }
                        if (mIvKaiTong != null)
                            mIvKaiTong.setImageResource(R.drawable.kaitong_selector);
                    }
                    if (idCardCorrect) {
                        if (mTvIdCard != null) {
                            mTvIdCard.setText("正确");
                            mTvIdCard.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                        }
                        if (mIvIdCard != null)
                            mIvIdCard.setImageResource(R.mipmap.duihao);
                    } else {
                        if (mTvIdCard != null) {
                            mTvIdCard.setText("不正确");
                            mTvIdCard.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                        }
                        if (mIvIdCard != null)
                            mIvIdCard.setImageResource(R.drawable.xiugai_selector);
                    }
                    if (ageQualified) {
                        if (mTvYear != null) {
                            mTvYear.setText("正确");
                            mTvYear.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                        }
                        if (mIvYearNotRight != null)
                            mIvYearNotRight.setImageResource(R.mipmap.duihao);
                    } else {
                        if (mTvYear != null) {
                            mTvYear.setText("不正确");
                            mTvYear.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                        }
                        if (mIvYearNotRight != null)
                            mIvYearNotRight.setImageResource(R.drawable.xiugai_selector);
                    }
                    if (infoCorrect) {
                        if (mTvright != null) {
                            mTvright.setText("正确");
                            mTvright.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                        }
                        if (mIvXiugai != null)
                            mIvXiugai.setImageResource(R.mipmap.duihao);
                    } else {
                        if (mTvright != null) {
                            mTvright.setText("不正确");
                            mTvright.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                        }
                        if (mIvXiugai != null)
                            mIvXiugai.setImageResource(R.drawable.xiugai_selector);
                    }
                    if (riskAccountOpened) {
                        if (mTvKaihu != null) {
                            mTvKaihu.setText("已开户");
                            mTvKaihu.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                        }
                        if (mIvkaihu != null)
                            mIvkaihu.setImageResource(R.mipmap.duihao);
                    } else {
                        if (mTvKaihu != null) {
                            mTvKaihu.setText("未开户");
                            mTvKaihu.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                        }
                        if (mIvkaihu != null)
                            mIvkaihu.setImageResource(R.drawable.kaihuselector);
                    }
                    if (evaluationPassed) {
                        if (mTvceping != null) {
                            mTvceping.setText("通过");
                            mTvceping.setTextColor(getResources().getColor(R.color.qlColorHqZFDownBg));
                        }
                        if (mIvPince != null)
                            mIvPince.setImageResource(R.mipmap.duihao);
                    } else {
                        if (mTvceping != null) {
                            // Chooses the expired text when 4012 set it during this call;
                            // otherwise it shows "未通过".
                            mTvceping.setText(TextUtils.isEmpty(expiredText) ? "未通过" : expiredText);
                            mTvceping.setTextColor(getResources().getColor(R.color.qlColorTextHint));
                        }
                        if (mIvPince != null)
                            mIvPince.setImageResource(R.drawable.cepingselector);
                    }
                }
            }
        }
    }
}
