/*
 * Builds and tracks the K-line chart's menus of strategies, price adjustments, indicators, volume
 * and capital sub-charts for one stock, and keeps the checked item of each group in step with what
 * the stock's market may use. load rebuilds every list from market, sub type and code, groups them
 * into menuGroups, then checks the saved selections against permissions and falls back to defaults
 * where needed. Each menu group has a type number from 1 to 5, plus 6 for the default sub-chart
 * shown in visibleMenus. onMenuClicked and setSelectionAndApply change the stored selection and
 * the selected flags of the matching beans together, and strategy presets set several groups at
 * once.
 */
package com.obnonia.wealth.hq.chart;

import android.util.ArrayMap;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.hq.chart.hmzl.utils.HmzlUtils;
import com.obnonia.wealth.hq.login.TouguManager;
import com.obnonia.wealth.hq.utils.HqStockTypeUtil;
import com.obnonia.wealth.manager.HQmenuAuthManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Held as one lazily created instance, so selections survive between chart screens while load
 * swaps the menu lists underneath them.
 */
public class KLineMenuManager {

    /**
     * Each selection field holds the order value of the checked bean in its group, not a list
     * index, so a value may name a bean that the current lists lack.
     */
    private int strategySelection;
    private int indicatorSelection;
    private int capitalSelection;
    private int volumeSelection;
    private int defaultSelection;
    /**
     * Stored only through setCycle and setCycleIndex and read back by getCycle; nothing else in
     * this class depends on it.
     */
    private int cycle;
    private int status;
    private String title;
    private int adjustSelection;


    /**
     * The five group lists are created once and are only cleared and refilled afterwards, so
     * references handed out through menuGroups or getMenuList stay the same objects across loads.
     */
    private List<KMenuBean> strategyMenus;
    private List<KMenuBean> adjustMenus;
    private List<KMenuBean> indicatorMenus;
    private List<KMenuBean> volumeMenus;
    private List<KMenuBean> capitalMenus;
    /**
     * Keyed by group label, "战法" holds strategyMenus itself while "指标" holds a fresh combined list
     * built in load.
     */
    private Map<String, List<KMenuBean>> menuGroups = new ArrayMap<>(2);

    public List<String> titleList = new ArrayList<>();
    private String indicatorName;
    /**
     * marketType, subType and stockCode are written by load before the builders run, because those
     * builders read the fields instead of taking parameters.
     */
    private int marketType;
    private int subType;
    /**
     * Rebuilt only by rebuildVisibleMenus from the volume and capital lists; load and
     * clearAllMenus leave it as it is.
     */
    private List<KMenuBean> visibleMenus;
    private String stockCode;
    private static KLineMenuManager instance;

    /**
     * The starting selections are order values from the menus built below: 12 is "MA", 1 is "成交量",
     * 13 is "前复权", and the capital and default sub-chart start at 3 ("MACD") when brokerCode is
     * 212, otherwise at 47 ("黑马主力资金").
     */
    private KLineMenuManager() {
        strategyMenus = new ArrayList<>();
        adjustMenus = new ArrayList<>();
        indicatorMenus = new ArrayList<>();
        volumeMenus = new ArrayList<>();
        capitalMenus = new ArrayList<>();
        visibleMenus = new ArrayList<>();
        this.strategySelection = 0;
        this.indicatorSelection = 12;
        this.volumeSelection = 1;
        this.capitalSelection = QlgHqApp.getInstance().brokerCode == 212 ? 3 : 47;
        this.adjustSelection = 13;
        this.defaultSelection = QlgHqApp.getInstance().brokerCode == 212 ? 3 : 47;
        this.cycle = 1;
        this.status = 0;
        this.title = "";
    }

    /**
     * Maps a group type to its list: 1 strategy, 2 adjust, 3 indicator, 4 volume, 5 capital; any
     * other value, including 6, returns visibleMenus, which is how type 6 selections mark the
     * default sub-chart.
     */
    private List<KMenuBean> getMenuList(int type) {
        if (type == 1) {
            return strategyMenus;
        }
        if (type == 2) {
            return adjustMenus;
        }
        if (type == 3) {
            return indicatorMenus;
        }
        if (type == 4) {
            return volumeMenus;
        }
        if (type == 5) {
            return capitalMenus;
        }
        return visibleMenus;
    }

    /**
     * Only stores the value; callers that also need the beans' checked flags to follow use
     * setSelectionAndApply or a later refreshSelections.
     */
    private void setSelection(int type, int value) {
        switch (type) {
            case 1:
                this.strategySelection = value;
                break;
            case 2:
                this.adjustSelection = value;
                break;
            case 3:
                this.indicatorSelection = value;
                break;
            case 4:
                this.volumeSelection = value;
                break;
            case 5:
                this.capitalSelection = value;
                break;
            case 6:
                this.defaultSelection = value;
                break;
            default:
                break;
        }
    }

    /**
     * The first call runs the constructor, which reads brokerCode from QlgHqApp, so the
     * application instance must already exist by then.
     */
    public static KLineMenuManager getInstance() {
        if (instance == null) {
            instance = new KLineMenuManager();
        }
        return instance;
    }

    /**
     * Adjust items belong to group 2 with orders 13 and 14; updateIndicatorName skips these two
     * orders so choosing one never replaces the indicator name.
     */
    private void addRestoreItems() {
        KMenuBean forwardAdjust = new KMenuBean("前复权", 13, 2);
        KMenuBean exRights = new KMenuBean("除权", 14, 2);
        adjustMenus.add(forwardAdjust);
        adjustMenus.add(exRights);
    }

    /**
     * Adjust items are offered only when subType is not 1 and the market falls in none of the
     * listed HQmenuAuthManager type groups; load uses this to decide whether they enter the "指标"
     * list.
     */
    private boolean isAdjustAllowed() {
        return subType != 1 && !HQmenuAuthManager.isTypeGroupF(marketType) && !HQmenuAuthManager.isType18or19(marketType) && !HQmenuAuthManager.isType9or21(marketType) && !HQmenuAuthManager.isType20(marketType);
    }

    /**
     * Clears every strategy check mark while leaving strategySelection unchanged, so the stored
     * value and the visible marks can differ until the next refresh.
     */
    private void resetStrategyChecks() {
        int index = 0;
        for (KMenuBean bean : strategyMenus) {
            bean.setSelected(false);
            strategyMenus.set(index, bean);
            index++;
        }
    }

    /**
     * Re-marks all five lists from the stored selections after a rebuild, since newly built beans
     * start unchecked; the indicator name then follows the label of the capital selection, or ""
     * when that order is absent.
     */
    private void refreshSelections() {
        applySelection(1, strategySelection);
        applySelection(2, adjustSelection);
        applySelection(3, indicatorSelection);
        applySelection(4, volumeSelection);
        applySelection(5, capitalSelection);
        this.indicatorName = getLabel(capitalSelection, 5);
    }

    public void setCycle(byte cycle) {
        this.cycle = cycle;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public void setCycleIndex(int cycle) {
        this.cycle = cycle;
    }

    public Map<String, List<KMenuBean>> getMenuGroups() {
        return menuGroups;
    }

    public int getCycle() {
        return cycle;
    }

    public int getIndicatorSelection() {
        return indicatorSelection;
    }

    /**
     * Volume items come before capital items, so visibleMenus reads in the same order as the end
     * of the "指标" list; call this after load to pick up the rebuilt lists.
     */
    public void rebuildVisibleMenus() {
        visibleMenus.clear();
        visibleMenus.addAll(volumeMenus);
        visibleMenus.addAll(capitalMenus);
        updateVisibleChecks();
    }

    /**
     * visibleMenus is not cleared here, so it still holds the previous stock's beans until
     * rebuildVisibleMenus runs.
     */
    public void clearAllMenus() {
        menuGroups.clear();
        strategyMenus.clear();
        adjustMenus.clear();
        indicatorMenus.clear();
        volumeMenus.clear();
        capitalMenus.clear();
    }

    /**
     * Checks exactly the beans whose order equals defaultSelection; when two lists hold the same
     * order, both copies end up checked.
     */
    public void updateVisibleChecks() {
        for (KMenuBean bean : visibleMenus) {
            bean.setSelected(bean.getOrder() == defaultSelection);
        }
    }

    /**
     * Sets every bean's flag, so at most beans with the selected order stay checked; a value with
     * no match, such as -1, unchecks the whole group.
     */
    private void applySelection(int type, int selected) {
        for (KMenuBean bean : getMenuList(type)) {
            bean.setSelected(selected == bean.getOrder());
        }
    }

    /**
     * The cycle type from resolveCycle limits which items appear: type 1 gets the most, type 2 a
     * subset, and type 3 only the entries not gated on type.
     */
    private void buildIndicatorMenus(int type) {
        if (HQmenuAuthManager.isType3or17(marketType, subType)) {
            KMenuBean blackHorseCycle = new KMenuBean("黑马周期", 48, 3);
            indicatorMenus.add(blackHorseCycle);
        }
        // These broker-specific entries are skipped when brokerCode is 212, which instead gets
        // "牛熊线" and "小牛线" after the common lines below.
        if (QlgHqApp.getInstance().brokerCode != 212) {
            if (type == 1 || type == 2) {
                KMenuBean superRiver = new KMenuBean("超级河流图", 26, 3);
                indicatorMenus.add(superRiver);
                KMenuBean goldStep = new KMenuBean("黄金阶梯", 15, 3);
                indicatorMenus.add(goldStep);
                KMenuBean river = new KMenuBean("河流图", 16, 3);
                indicatorMenus.add(river);
            }
            if (type == 1) {
                KMenuBean mainForce = new KMenuBean("主力异动", 17, 3);
                indicatorMenus.add(mainForce);
            }
        }
        // The three extra items need both quick trading on this market and hasPerm610.
        if (HQmenuAuthManager.isQuickTradable(marketType, subType)) {
            KMenuBean blackHorseJudge = new KMenuBean("黑马判势", 45, 3);
            indicatorMenus.add(blackHorseJudge);
            KMenuBean blackHorseCycleItem = new KMenuBean("黑马周期", 48, 3);
            indicatorMenus.add(blackHorseCycleItem);
            if (HQmenuAuthManager.hasPerm610()) {
                KMenuBean blackHorseBreak = new KMenuBean("黑马突击", 52, 3);
                indicatorMenus.add(blackHorseBreak);
                KMenuBean waveBull = new KMenuBean("波段擒牛", 53, 3);
                indicatorMenus.add(waveBull);
                KMenuBean goldBottom = new KMenuBean("黄金洼地", 54, 3);
                indicatorMenus.add(goldBottom);
            }
        }
        if (HQmenuAuthManager.isMenuFlagOn(marketType, subType)) {
            KMenuBean waveKing = new KMenuBean("波段王", 41, 3);
            indicatorMenus.add(waveKing);
        }
        // "MA", "BOLL" and "SAR" are added for every market and cycle type, so MA (order 12), the
        // indicator fallback used in applyAuthRules, is always present.
        KMenuBean maLine = new KMenuBean("MA", 12, 3);
        indicatorMenus.add(maLine);
        KMenuBean bollLine = new KMenuBean("BOLL", 6, 3);
        indicatorMenus.add(bollLine);
        KMenuBean sarLine = new KMenuBean("SAR", 33, 3);
        indicatorMenus.add(sarLine);
        if (QlgHqApp.getInstance().brokerCode == 212) {
            KMenuBean bullBearLine = new KMenuBean("牛熊线", 44, 3);
            indicatorMenus.add(bullBearLine);
            KMenuBean smallBullLine = new KMenuBean("小牛线", 43, 3);
            indicatorMenus.add(smallBullLine);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Ignores null and the labels of the restore and adjust items, so picking those keeps the name
     * of the chart indicator actually shown.
     */
    public void setIndicatorName(String name) {
        if (name == null || "恢复默认".equals(name) || "除权".equals(name) || "前复权".equals(name)) {
            return;
        }
        this.indicatorName = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the value and then re-marks the matching list; for type 6 the marks land on
     * visibleMenus through getMenuList.
     */
    public void setSelectionAndApply(int type, int value) {
        setSelection(type, value);
        applySelection(type, value);
    }

    /**
     * Starts by clearing the list so repeated calls never stack duplicates; with brokerCode 212
     * the strategy list stays empty and load then leaves out the "战法" group.
     */
    private void buildStrategyMenus(int market, int sub, String code) {
        strategyMenus.clear();
        if (QlgHqApp.getInstance().brokerCode == 212) {
            return;
        }
        if (HQmenuAuthManager.isDetailMenu(market, sub, code) || HQmenuAuthManager.isBasicMenu(market, sub, code)) {
            KMenuBean goldStep = new KMenuBean("黄金阶梯", 24, 1);
            strategyMenus.add(goldStep);
        }
        if (HQmenuAuthManager.isExtraMenu(market, sub, code)) {
            KMenuBean topWin = new KMenuBean("TopWin", 23, 1);
            strategyMenus.add(topWin);
        }
        if (HQmenuAuthManager.isAnyMenuAllowed(market, sub, code)) {
            KMenuBean fullTrade = new KMenuBean("完美交易", 25, 1);
            strategyMenus.add(fullTrade);
        }
        if (HQmenuAuthManager.isQuickTradable(market, sub)) {
            KMenuBean blackHorseStrategy = new KMenuBean("黑马战略家", 49, 1);
            strategyMenus.add(blackHorseStrategy);
        }
        if (HQmenuAuthManager.isMenuEnabled(market, sub, code)) {
            KMenuBean capitalComposite = new KMenuBean("资金综合", 35, 1);
            strategyMenus.add(capitalComposite);
        }
        if (HQmenuAuthManager.isAnyBaseMenu(market, sub, code)) {
            KMenuBean mainTrack = new KMenuBean("主力轨迹图", 36, 1);
            strategyMenus.add(mainTrack);
        }
        // The "恢复默认" entry (order 0) is added only when at least one strategy exists, so an empty
        // market gets no lone restore item.
        if (strategyMenus.size() > 0) {
            KMenuBean restore = new KMenuBean("恢复默认", 0, 1);
            strategyMenus.add(restore);
        }
    }

    /**
     * The steps run in a fixed order: cycle type first, then the fields the builders read, then
     * clearing, building, grouping, permission fallbacks and finally re-marking the flags.
     */
    public void load(int market, int sub, String code) {
        KLineTextHandle.refreshColors();
        int type = resolveCycle(market, sub, code);
        // These fields must be set before the build calls, because buildIndicatorMenus,
        // buildVolumeMenus and buildCapitalMenus read them rather than the parameters.
        this.marketType = market;
        this.subType = sub;
        this.stockCode = code;
        clearAllMenus();
        buildStrategyMenus(market, sub, code);
        // Adjust items are always built, but isAdjustAllowed decides below whether they appear in
        // the combined "指标" list.
        addRestoreItems();
        if (this.strategyMenus.size() > 0) {
            // The map stores strategyMenus by reference, so later changes to that list, such as
            // check marks, show through the map.
            menuGroups.put("战法", this.strategyMenus);
        }
        buildIndicatorMenus(type);
        buildVolumeMenus(type);
        buildCapitalMenus(type);
        // A fresh combined list is built each load, in the order adjust, indicator, volume,
        // capital.
        List<KMenuBean> list = new ArrayList<>();
        if (isAdjustAllowed()) {
            list.addAll(adjustMenus);
        }
        list.addAll(indicatorMenus);
        list.addAll(volumeMenus);
        list.addAll(capitalMenus);
        menuGroups.put("指标", list);
        // Runs after every list is built, because its fallbacks look up labels with getLabel and
        // its linked rules re-mark the strategy list.
        applyAuthRules(type, market, sub, code);
        refreshSelections();
    }

    public int getDefaultSelection() {
        return defaultSelection;
    }

    /**
     * Mirrors buildVolumeMenus: the same type and broker gates decide which capital items exist,
     * and "万能量" (28) lands here only when hasPermRange is true, while buildVolumeMenus adds it
     * only when that permission is missing.
     */
    private void buildCapitalMenus(int type) {
        if (QlgHqApp.getInstance().brokerCode != 212) {
            if (type == 1 && !HQmenuAuthManager.isFuturesMenu(marketType, subType, stockCode)) {
                KMenuBean bigHolding = new KMenuBean("大户持仓", 31, 5);
                capitalMenus.add(bigHolding);
            }
            if (type == 1) {
                KMenuBean mainTrackLine = new KMenuBean("主力轨迹", 32, 5);
                capitalMenus.add(mainTrackLine);
            }
            if (type == 1 || type == 2) {
                KMenuBean techSpectrum = new KMenuBean("技术色谱", 29, 5);
                capitalMenus.add(techSpectrum);
                KMenuBean windShort = new KMenuBean("风警线-短", 21, 5);
                capitalMenus.add(windShort);
            }
            if (type == 1) {
                KMenuBean mainHolding = new KMenuBean("主力持仓", 19, 5);
                capitalMenus.add(mainHolding);
            }
        }
        if (HQmenuAuthManager.hasPermRange()) {
            KMenuBean tenThousandVolume = new KMenuBean("万能量", 28, 5);
            capitalMenus.add(tenThousandVolume);
        }
        if (type == 1 || type == 2) {
            KMenuBean energyTide = new KMenuBean("能量潮", 22, 5);
            capitalMenus.add(energyTide);
        }
        if (type == 1) {
            KMenuBean mainDirection = new KMenuBean("主力动向", 11, 5);
            capitalMenus.add(mainDirection);
        }
        if (HQmenuAuthManager.isTrafficLightEnabled(marketType, subType)) {
            KMenuBean longLine = new KMenuBean(QlgHqApp.getInstance().brokerCode == 212 ? "启明长线II" : "远航长线II", 37, 5);
            capitalMenus.add(longLine);
            KMenuBean bottomGold = new KMenuBean("底部掘金", 38, 5);
            capitalMenus.add(bottomGold);
            KMenuBean mainVolume = new KMenuBean("主力量能", 39, 5);
            capitalMenus.add(mainVolume);
        }
        if (HQmenuAuthManager.isMenuFlagOn(marketType, subType)) {
            KMenuBean tradeTide = new KMenuBean("操盘量潮", 42, 5);
            capitalMenus.add(tradeTide);
        }
        if (HQmenuAuthManager.isQuickTradable(marketType, subType)) {
            KMenuBean blackHorseCapital = new KMenuBean("黑马主力资金", 47, 5);
            capitalMenus.add(blackHorseCapital);
        }
        // Both beans are always created, but each is added only on markets where isMenuFor9 or
        // isType3or17 holds; on isMenuFor9 markets "快慢色带" also needs hasDerivPerm.
        KMenuBean threeColor = new KMenuBean("三色堇", 56, 5);
        KMenuBean fastSlow = new KMenuBean("快慢色带", 57, 5);
        if (HQmenuAuthManager.isMenuFor9(marketType, subType)) {
            if (HQmenuAuthManager.hasDerivPerm()) {
                capitalMenus.add(fastSlow);
            }
            capitalMenus.add(threeColor);
        } else if (HQmenuAuthManager.isType3or17(marketType, subType)) {
            capitalMenus.add(threeColor);
            capitalMenus.add(fastSlow);
        }
        // The standard oscillators from MACD (3) to DMI (10) close every capital list, so MACD,
        // the capital fallback, is always present.
        KMenuBean macd = new KMenuBean("MACD", 3, 5);
        capitalMenus.add(macd);
        KMenuBean kdj = new KMenuBean("KDJ", 4, 5);
        capitalMenus.add(kdj);
        KMenuBean rsi = new KMenuBean("RSI", 5, 5);
        capitalMenus.add(rsi);
        KMenuBean wr = new KMenuBean("WR", 7, 5);
        capitalMenus.add(wr);
        KMenuBean bias = new KMenuBean("BIAS", 8, 5);
        capitalMenus.add(bias);
        KMenuBean cci = new KMenuBean("CCI", 9, 5);
        capitalMenus.add(cci);
        KMenuBean dmi = new KMenuBean("DMI", 10, 5);
        capitalMenus.add(dmi);
    }

    // Selects the strategy whose indicator combination matches the current selections.
    private void applyLinkedRules(int market) {
        // Each check compares the triple indicator, volume, capital with a strategy preset set by
        // onMenuClicked; for example 12, 1 and 3 (MA, 成交量, MACD) mark strategy 0, "恢复默认".
        if (this.indicatorSelection == 17 && this.volumeSelection == 18 && this.capitalSelection == 19) {
            setSelectionAndApply(1, 23);
            return;
        }
        // The expected volume depends on isDetailMenu: 1 on detail markets and 20 elsewhere, so
        // strategy 24 matches either volume choice depending on market.
        int expectedVolume = HQmenuAuthManager.isDetailMenu(market, subType, stockCode) ? 1 : 20;
        if (this.indicatorSelection == 15 && this.volumeSelection == expectedVolume && this.capitalSelection == 21) {
            setSelectionAndApply(1, 24);
            return;
        }
        if (this.indicatorSelection == 12 && this.volumeSelection == 1 && this.capitalSelection == 3) {
            setSelectionAndApply(1, 0);
            return;
        }
        if (this.indicatorSelection == 26 && this.volumeSelection == 28 && this.capitalSelection == 29) {
            setSelectionAndApply(1, 25);
            return;
        }
        int expectedCapital = HQmenuAuthManager.isDetailMenu(market, subType, stockCode) ? 1 : 18;
        if (this.indicatorSelection == 27 && this.volumeSelection == expectedCapital && this.capitalSelection == 21) {
            setSelectionAndApply(1, 34);
            // Only this preset also overrides the indicator name, with a title not taken from any
            // bean.
            this.indicatorName = "超级趋势";
            return;
        }
        if (this.indicatorSelection == 12 && this.volumeSelection == 30 && this.capitalSelection == 31) {
            setSelectionAndApply(1, 35);
            return;
        }
        if (this.indicatorSelection == 17 && this.volumeSelection == 18 && this.capitalSelection == 32) {
            setSelectionAndApply(1, 36);
            return;
        }
        if (this.indicatorSelection == 45 && this.volumeSelection == 46 && this.capitalSelection == 47) {
            setSelectionAndApply(1, 49);
            return;
        }
        if (this.indicatorSelection == 48 && this.volumeSelection == 1 && this.capitalSelection == 3) {
            setSelectionAndApply(1, 50);
            return;
        }
        // When no triple matches, -1 unchecks every strategy, since no strategy bean has that
        // order.
        setSelectionAndApply(1, -1);
    }

    /**
     * Gives the cycle type the builders branch on: 1 for isOtherMenu, 2 for isCodeOrTypeMenu, and
     * 3 for every other stock.
     */
    private int resolveCycle(int market, int sub, String code) {
        if (HQmenuAuthManager.isOtherMenu(market, sub, code)) {
            return 1;
        }
        if (HQmenuAuthManager.isCodeOrTypeMenu(market, sub, code)) {
            return 2;
        }
        return 3;
    }

    /**
     * Quick trading adds "黑马量能" and, with hasPerm610, "板块轮动" before the plain "成交量" (1), which is
     * always added and serves as the volume fallback.
     */
    private void buildVolumeMenus(int type) {
        if (QlgHqApp.getInstance().brokerCode != 212) {
            if ((type == 1 || type == 2) && !HQmenuAuthManager.hasPermRange()) {
                KMenuBean tenThousandVolume = new KMenuBean("万能量", 28, 4);
                volumeMenus.add(tenThousandVolume);
            }
            if (type == 1) {
                KMenuBean mainVolume = new KMenuBean("主力成交量", 18, 4);
                volumeMenus.add(mainVolume);
            }
        }
        if (HQmenuAuthManager.isQuickTradable(marketType, subType)) {
            KMenuBean blackHorseVolume = new KMenuBean("黑马量能", 46, 4);
            volumeMenus.add(blackHorseVolume);
            if (HQmenuAuthManager.hasPerm610()) {
                KMenuBean sectorRotation = new KMenuBean("板块轮动", 51, 4);
                volumeMenus.add(sectorRotation);
            }
        }
        KMenuBean volume = new KMenuBean("成交量", 1, 4);
        volumeMenus.add(volume);
        if (QlgHqApp.getInstance().brokerCode != 212) {
            if (type == 1) {
                KMenuBean mainActivity = new KMenuBean("主力活跃度", 20, 4);
                volumeMenus.add(mainActivity);
            }
            if (type == 1 && !HQmenuAuthManager.isFuturesMenu(marketType, subType, stockCode)) {
                KMenuBean institutionHolding = new KMenuBean("机构持仓", 30, 4);
                volumeMenus.add(institutionHolding);
            }
        }
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    /**
     * Looks a bean up by group type and order; unknown types and unmatched orders both return
     * null.
     */
    public KMenuBean findMenuBean(int type, int order) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            return null;
                        }
                        return findBeanInList(capitalMenus, order);
                    }
                    return findBeanInList(volumeMenus, order);
                }
                return findBeanInList(indicatorMenus, order);
            }
            return findBeanInList(adjustMenus, order);
        }
        return findBeanInList(strategyMenus, order);
    }

    /**
     * First decides whether each saved selection is still allowed, then resets any that are not to
     * MA (12), 成交量 (1) or MACD (3), and finally tidies the default sub-chart.
     */
    private void applyAuthRules(int type, int market, int sub, String code) {
        boolean allowed = HQmenuAuthManager.isPermittedAction(this.indicatorSelection, market, sub, code);
        if (allowed) {
            // With brokerCode 212, indicators of the isType43or44 kind also need a TouguManager
            // level of 2 or more; failing that, the indicator is refused even after
            // isPermittedAction passed.
            if (QlgHqApp.getInstance().brokerCode != 212 || !HQmenuAuthManager.isType43or44(this.indicatorSelection) || TouguManager.getInstance().getLevel() >= 2) {
                if (HQmenuAuthManager.isType3or17(market, sub)) {
                    allowed = HQmenuAuthManager.isHkOrUsMenu(this.indicatorSelection);
                } else if (HmzlUtils.isMenuItemVisible(3, false) && !HQmenuAuthManager.isQuickTradable(market, sub)) {
                    allowed = false;
                }
            } else {
                allowed = false;
            }
        }
        boolean allowedVolume = HQmenuAuthManager.isPermittedAction(this.volumeSelection, market, sub, code);
        if (allowedVolume && !HQmenuAuthManager.isQuickTradable(market, sub) && HmzlUtils.isMenuItemVisible(4, false)) {
            allowedVolume = false;
        }
        boolean allowedCapital = HQmenuAuthManager.isPermittedAction(this.capitalSelection, market, sub, code);
        if (allowedCapital && !HQmenuAuthManager.isQuickTradable(market, sub) && HmzlUtils.isMenuItemVisible(5, false)) {
            allowedCapital = false;
        }
        if (!allowed) {
            setSelection(3, 12);
            // Each fallback recomputes the name from the capital label, so a reset indicator or
            // volume alone still leaves a name from the current capital choice.
            this.indicatorName = getLabel(this.capitalSelection, 5);
        }
        if (!allowedVolume) {
            setSelection(4, 1);
            this.indicatorName = getLabel(this.capitalSelection, 5);
        }
        if (!allowedCapital) {
            setSelection(5, 3);
            this.indicatorName = getLabel(this.capitalSelection, 5);
        }
        // Linked rules run after the fallbacks so the strategy check reflects the repaired triple;
        // for example a refused indicator 17 with volume 18 and capital 19 no longer matches
        // TopWin.
        applyLinkedRules(market);
        // Orders 15 and 16 are built only for cycle types 1 and 2, so a type 3 stock holding
        // either is reset to MA, 成交量 and MACD and the strategy is matched again.
        if (type == 3 && (this.indicatorSelection == 15 || this.indicatorSelection == 16)) {
            setSelection(3, 12);
            setSelection(4, 1);
            setSelection(5, 3);
            this.indicatorName = "MACD";
            applyLinkedRules(market);
        }
        // A default sub-chart of 28 or 29 needs hasLevelPerm for this market, otherwise it falls
        // back to 3.
        if ((this.defaultSelection == 28 || this.defaultSelection == 29) && !HQmenuAuthManager.hasLevelPerm(this.marketType)) {
            this.defaultSelection = 3;
        }
        // Orders 37 to 39 exist only where isTrafficLightEnabled holds, so on other markets both
        // the capital selection and the default return to MACD.
        if (isFlagIndicator(this.capitalSelection) && !HQmenuAuthManager.isTrafficLightEnabled(this.marketType, sub)) {
            setSelection(5, 3);
            this.indicatorName = getLabel(this.capitalSelection, 5);
        }
        if (isFlagIndicator(this.defaultSelection) && !HQmenuAuthManager.isTrafficLightEnabled(this.marketType, sub)) {
            this.defaultSelection = 3;
        }
        // For 56, isType3or17 markets keep it only with hasPermGroup; other markets keep it only
        // when isMenuFor9 holds, otherwise it becomes 3.
        if (this.defaultSelection == 56) {
            if (HQmenuAuthManager.isType3or17(market, sub)) {
                if (HQmenuAuthManager.hasPermGroup()) {
                    return;
                }
                this.defaultSelection = 3;
            }
            if (!HQmenuAuthManager.isMenuFor9(market, sub)) {
                this.defaultSelection = 3;
            }
        }
        // For 57, isType3or17 needs hasPermGroup and isMenuFor9 needs hasDerivPerm. Any other
        // market drops to 3.
        if (this.defaultSelection == 57) {
            if (HQmenuAuthManager.isType3or17(market, sub)) {
                if (HQmenuAuthManager.hasPermGroup()) {
                    return;
                }
                this.defaultSelection = 3;
                return;
            }
            if (!HQmenuAuthManager.isMenuFor9(market, sub)) {
                this.defaultSelection = 3;
                return;
            }
            if (!HQmenuAuthManager.hasDerivPerm()) {
                this.defaultSelection = 3;
            }
        }
    }

    // Returns the next permitted menu after the current selection of the given type.
    public KMenuBean chooseNextMenu(int type, int market) {
        // Returns null when the group has no beans; type 6 or any unknown type walks visibleMenus.
        List<KMenuBean> list = getMenuList(type);
        if (list == null || list.size() == 0) {
            return null;
        }
        // The loop counts beans before the current selection; when none matches, i ends at the
        // list size and nextIndex wraps it to 0, so the search starts from the first bean.
        int selection = getSelection(type);
        Iterator<KMenuBean> iterator = list.iterator();
        int i = 0;
        while (iterator.hasNext() && iterator.next().getOrder() != selection) {
            i++;
        }
        int size = list.size();
        // Starting one past the current bean, the loop tries at most size beans, wrapping at the
        // end, so with 3 beans and the current at index 2 it checks 0, 1 and then 2.
        int next = nextIndex(i, size);
        for (int checked = 0; checked < size; checked++) {
            KMenuBean bean = list.get(next);
            if (bean != null) {
                boolean allowed = HQmenuAuthManager.isPermittedAction(bean.getOrder(), market, subType, stockCode);
                // In special app mode a bean also needs isTouguLevelOk; otherwise beans of the
                // isTypeList kind also need an active K-line, and all others rely on
                // isPermittedAction alone.
                if (HqStockTypeUtil.isSpecialAppMode()) {
                    if (!allowed || !HQmenuAuthManager.isTouguLevelOk(bean.getOrder())) {
                        allowed = false;
                    } else {
                        allowed = true;
                    }
                } else if (HQmenuAuthManager.isTypeList(bean.getOrder())) {
                    if (!allowed || !HQmenuAuthManager.isKLineActive()) {
                        allowed = false;
                    } else {
                        allowed = true;
                    }
                }
                if (allowed) {
                    return bean;
                }
                next = nextIndex(next, size);
            }
        }
        return null;
    }

    public int getVolumeSelection() {
        return volumeSelection;
    }

    public int getCapitalSelection() {
        return capitalSelection;
    }

    /**
     * Unknown types give -1, which matches no bean, so chooseNextMenu then starts from the first
     * entry.
     */
    public int getSelection(int type) {
        switch (type) {
            case 1:
                return strategySelection;
            case 2:
                return adjustSelection;
            case 3:
                return indicatorSelection;
            case 4:
                return volumeSelection;
            case 5:
                return capitalSelection;
            case 6:
                return defaultSelection;
            default:
                return -1;
        }
    }

    /**
     * Strategy orders and 0 set the whole preset of indicator, volume, capital, adjust and default
     * at once; any other bean updates only its own group and, on markets other than 0, keeps
     * volume and capital in step.
     */
    public void onMenuClicked(KMenuBean bean, int market) {
        int order = bean.getOrder();
        int defaultVolume = 1;
        if (order == 24) {
            setSelectionAndApply(1, 24);
            setSelectionAndApply(3, 15);
            setSelectionAndApply(4, HQmenuAuthManager.isBasicMenu(this.marketType, this.subType, this.stockCode) ? 20 : defaultVolume);
            setSelectionAndApply(5, 21);
            setSelectionAndApply(2, 13);
            // Group 6 is the default sub-chart, so this marks the matching bean in visibleMenus as
            // well as storing the value.
            setSelectionAndApply(6, 21);
        } else if (order == 23) {
            setSelectionAndApply(1, 23);
            setSelectionAndApply(3, 17);
            setSelectionAndApply(4, 18);
            setSelectionAndApply(5, 19);
            setSelectionAndApply(6, 19);
        } else if (order == 25) {
            setSelectionAndApply(1, 25);
            setSelectionAndApply(3, 26);
            setSelectionAndApply(4, 28);
            setSelectionAndApply(5, 29);
            setSelectionAndApply(6, 28);
        } else if (order == 34) {
            setSelectionAndApply(1, 34);
            setSelectionAndApply(3, 27);
            setSelectionAndApply(4, HQmenuAuthManager.isBasicMenu(this.marketType, this.subType, this.stockCode) ? 18 : defaultVolume);
            setSelectionAndApply(5, 21);
            setSelectionAndApply(2, 13);
            setSelectionAndApply(6, 21);
        } else if (order == 35) {
            setSelectionAndApply(1, 35);
            setSelectionAndApply(3, 12);
            setSelectionAndApply(4, 30);
            setSelectionAndApply(5, 31);
            setSelectionAndApply(2, 13);
            setSelectionAndApply(6, 30);
        } else if (order == 36) {
            setSelectionAndApply(1, 36);
            setSelectionAndApply(3, 17);
            setSelectionAndApply(4, 18);
            setSelectionAndApply(5, 32);
            setSelectionAndApply(2, 13);
            setSelectionAndApply(6, 32);
        } else if (order == 0) {
            setSelectionAndApply(1, 0);
            setSelectionAndApply(3, 12);
            setSelectionAndApply(4, 1);
            setSelectionAndApply(5, 3);
            setSelectionAndApply(6, 3);
        } else if (order == 40 || order == 41 || order == 42) {
            setSelectionAndApply(3, 41);
            setSelectionAndApply(4, 1);
            setSelectionAndApply(5, 42);
            setSelectionAndApply(6, 42);
        } else if (order == 49) {
            setSelectionAndApply(1, 49);
            setSelectionAndApply(3, 45);
            setSelectionAndApply(4, 46);
            setSelectionAndApply(5, 47);
            setSelectionAndApply(6, 47);
        } else if (order == 50) {
            setSelectionAndApply(1, 50);
            setSelectionAndApply(3, 48);
            setSelectionAndApply(4, 1);
            setSelectionAndApply(5, 3);
            setSelectionAndApply(6, 3);
        } else {
            setSelectionAndApply(bean.getGroup(), order);
            int group = bean.getGroup();
            // On market 0 only a capital pick also becomes the default sub-chart; volume picks
            // leave the default alone.
            if (market == 0) {
                if (group == 5) {
                    setSelectionAndApply(6, getCapitalSelection());
                }
            } else {
                int selectedOrder = bean.getOrder();
                if (group == 5 || group == 4) {
                    setSelectionAndApply(6, bean.getOrder());
                    // Orders 1, 18, 20 and 28 are volume charts, so picking one sets volume and
                    // returns capital to MACD; any other pick goes to capital with volume 1, for
                    // example order 3 gives volume 1 and capital 3.
                    if (selectedOrder == 1 || selectedOrder == 18 || selectedOrder == 20 || selectedOrder == 28) {
                        setSelectionAndApply(4, selectedOrder);
                        setSelectionAndApply(5, 3);
                    } else {
                        setSelectionAndApply(4, 1);
                        setSelectionAndApply(5, selectedOrder);
                    }
                }
                updateVisibleChecks();
            }
            // A plain pick breaks any strategy preset, so all strategy marks are cleared.
            resetStrategyChecks();
        }
        updateIndicatorName(bean);
    }

    /**
     * Adjust orders 13 and 14 leave the name alone, the restore item 0 names MACD to match its
     * preset, and every other bean names itself.
     */
    private void updateIndicatorName(KMenuBean bean) {
        if (bean.getOrder() == 13 || bean.getOrder() == 14) {
            return;
        }
        if (bean.getOrder() == 0) {
            this.indicatorName = "MACD";
        } else {
            this.indicatorName = bean.getTitle();
        }
    }

    /**
     * The first argument is an order value; an unknown group reads visibleMenus, and a missing
     * bean yields an empty label.
     */
    public String getLabel(int type, int group) {
        KMenuBean bean = findBeanById(type, getMenuList(group));
        return bean == null ? "" : bean.getTitle();
    }

    private KMenuBean findBeanById(int order, List<KMenuBean> list) {
        for (KMenuBean bean : list) {
            if (order == bean.getOrder()) {
                return bean;
            }
        }
        return null;
    }

    private KMenuBean findBeanInList(List<KMenuBean> list, int order) {
        for (KMenuBean bean : list) {
            if (bean.getOrder() == order) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Wraps to 0 at the end, so the index always stays within the list when size is positive.
     */
    private int nextIndex(int index, int size) {
        int next = index + 1;
        return next >= size ? 0 : next;
    }

    /**
     * Orders 37, 38 and 39 are the three items buildCapitalMenus adds only under
     * isTrafficLightEnabled.
     */
    private boolean isFlagIndicator(int type) {
        return type == 37 || type == 38 || type == 39;
    }

    /**
     * Periods with no case, such as 0, 9 or 11, fall to the default label "分时".
     */
    public String getPeriodLabel(int period) {
        switch (period) {
            case 1:
                return "日K";
            case 2:
                return "周K";
            case 3:
                return "月K";
            case 4:
                return "5分";
            case 5:
                return "60分";
            case 6:
                return "15分";
            case 7:
                return "30分";
            case 8:
                return "120分";
            case 10:
                return "季K";
            case 12:
                return "年K";
            default:
                return "分时";
        }
    }
}
