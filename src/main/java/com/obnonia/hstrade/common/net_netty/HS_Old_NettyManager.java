/*
 * Lazily creates and hands out one HS_Old_Net per trade type, 2 for ordinary trading and 6 for
 * margin trading, each wired to an HS_Old_RespListener of the same type. The int type selects the
 * connection in getNet, isConnected and disconnect, but each treats an unknown type differently.
 * getNet falls back to the type-2 net, isConnected answers false, and disconnect does nothing.
 */
package com.obnonia.hstrade.common.net_netty;

/**
 * 恒生老版协议--netty管理中心
 */
public class HS_Old_NettyManager {
    private static HS_Old_NettyManager instance;

    private HS_Old_Net stockNet;
    private HS_Old_Net rzrqNet;

    private HS_Old_NettyManager() {

    }

    private void disconnectStock(){
        if(null != stockNet && stockNet.isConnected()){
            stockNet.disconnect();
        }
    }

    private void disconnectRzrq(){
        if(null != rzrqNet && rzrqNet.isConnected()){
            rzrqNet.disconnect();
        }
    }

    public static HS_Old_NettyManager getInstance(){
        if(null == instance){
            instance = new HS_Old_NettyManager();
        }
        return instance;
    }

    /**
     * A net that has not been created yet counts as not connected; this check never creates it.
     */
    private boolean isStockConnected(){
        if(null == stockNet){
            return false ;
        }
        else{
            return stockNet.isConnected();
        }
    }

    private boolean isRzrqConnected(){
        if(null == rzrqNet ){
            return false ;
        }else{
            return rzrqNet.isConnected();
        }
    }
    /**
     * The listener is attached at creation, before the net is returned, so channels opened later
     * get handlers that report under type 2.
     */
    public HS_Old_Net getStockNet(){
        if(null == stockNet){
            stockNet = new HS_Old_Net() ;
            HS_Old_RespListener rl = new HS_Old_RespListener(2) ;
            stockNet.setListener(rl);
        }
        return stockNet ;
    }

    // 2: 普通交易  6: 融资融券
    public HS_Old_Net getNet(int netType){
        switch (netType){
            case 2:
                return getStockNet();
            case 6:
                return getRzrqNet();
            default:
                return  getStockNet() ;
        }
    }

    public boolean isConnected(int netType){
        switch (netType){
            case 2:
                return isStockConnected();
            case 6:
                return isRzrqConnected();
            default:
                return  false ;
        }
    }
    public HS_Old_Net getRzrqNet(){
        if(null == rzrqNet){
            rzrqNet = new HS_Old_Net() ;
            HS_Old_RespListener rl = new HS_Old_RespListener(6);
            rzrqNet.setListener(rl);
        }
        return rzrqNet ;
    }
    /**
     * Only disconnects a net that already exists and reports itself connected.
     */
    public void disconnect(int netType){
        switch (netType){
            case 2:
                disconnectStock();
                break;
            case 6:
                disconnectRzrq();
                break;
        }
    }
}
