/*
 * Netty inbound handler that takes one trade connection through a plain check exchange, a TLS
 * upgrade and then framed data. On activation it sends a server check message. While connected is
 * true, channelRead0 treats replies as check replies; once they show readiness, an SslHandler
 * named sslhandler is put at the head of the pipeline. When the TLS handshake succeeds,
 * userEventTriggered adds the frame decoder and an idle handler. From then on every message read
 * goes to the listener as raw bytes. The listener gets state 1 for a completed handshake and 0 for
 * failure or a closed channel.
 */
package com.obnonia.hstrade.common.gp_direct_netty;

import com.obnonia.net.bean.CheckServerMsg;
import com.obnonia.net.netty.QLSSLContext;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.ResponseEvent;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.ssl.SslHandshakeCompletionEvent;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.nio.ByteOrder;

import javax.net.ssl.SSLEngine;

import org.greenrobot.eventbus.EventBus;

public class HS_TradeChannelInboundHandler extends SimpleChannelInboundHandler<ByteBuf> {

    private static final String tag = HS_TradeChannelInboundHandler.class.getSimpleName();
    private ChannelPipeline pipeline;
    /**
     * True from channelActive until the switch to TLS or channel close. While it is true, reads
     * count as check replies, not trade data.
     */
    private boolean connected = false;
    /**
     * Counts check replies that are exactly 12 bytes long.
     */
    private int handshakeCount = 0;
    /**
     * Goes into the check message, so setVersion only takes effect if it is called before the
     * channel becomes active.
     */
    private short version = 0;
    private HS_TradeRespListener listener;

    public HS_TradeChannelInboundHandler(HS_TradeRespListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before any events arrive, because the handshake and read paths add handlers through
     * the stored pipeline.
     */
    public void install(ChannelPipeline pipeline) {
        this.pipeline = pipeline;
        pipeline.addLast(this);
    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) {
        try {
            super.channelActive(ctx);
            QlgLog.debug(tag, "channelActive" + ctx.channel().hashCode(), new Object[0]);
            connected = true;
            //发送服务器校验数据
            byte[] data = CheckServerMsg.build(version, (byte) 0);
            // selectNet also sets the manager's current type to listener.status as a side effect.
            HS_NettyManager.getInstance().selectNet(listener.status).send(data);
        } catch (Exception e) {
            // Any failure while building or sending the check message reports state 0 and posts an
            // error event.
            if (listener != null) {
                listener.onStateChanged(0);
            }
            reportError("Socket连接失败");
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        connected = false;
        QlgLog.debug(tag, "channelInactive" + ctx.channel().hashCode(), new Object[0]);
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    //心跳事件处理
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Passes the event on to later handlers before acting on it.
        super.userEventTriggered(ctx, evt);
        if (evt instanceof SslHandshakeCompletionEvent) {
            SslHandshakeCompletionEvent handshakeEvent = (SslHandshakeCompletionEvent) evt;
            if (handshakeEvent.isSuccess()) {
                // Added only after TLS succeeds, and placed after sslhandler so it frames
                // decrypted bytes. The plain check replies that came earlier were read unframed.
                pipeline.addAfter("sslhandler", "decoder", new HS_TradeLengthFieldBasedFrameDecoder(ByteOrder.BIG_ENDIAN, 9000, 6, 2, 8, 0, true));
                // IdleStateHandler counts these in seconds: reader idle after 5, writer idle after
                // 4, all idle after 30. Only ALL_IDLE leads to action, through onAllIdle.
                pipeline.addFirst(new IdleStateHandler(5, 4, 30));
                if (listener != null) {
                    listener.onStateChanged(1);
                }
            } else {
                if (listener != null) {
                    listener.onStateChanged(0);
                }
                QlgLog.error("SSL握手失败!");
                handshakeEvent.cause().printStackTrace();
            }
        }

        QlgLog.debug(tag, "userEventTriggered", new Object[0]);

        if (evt instanceof IdleStateEvent) {
            IdleStateEvent idleStateEvent = (IdleStateEvent) evt;
            switch (idleStateEvent.state()) {
                case READER_IDLE:
                    QlgLog.debug(tag, "userEventTriggered--->READER_IDLE", new Object[0]);
                    break;
                case WRITER_IDLE:
                    QlgLog.debug(tag, "userEventTriggered--->WRITER_IDLE", new Object[0]);
                    break;
                case ALL_IDLE:
                    QlgLog.debug(tag, "userEventTriggered--->ALL_IDLE", new Object[0]);
                    if (listener != null) {
                        listener.onAllIdle();
                    }
                    break;
            }
        }
    }

    public void setVersion(short version) {
        this.version = version;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf byteBuf) throws Exception {
        QlgLog.debug(tag, "messageReceived", new Object[0]);
        int length = byteBuf.readableBytes();
        byte[] datas = new byte[length];
        // getBytes copies the bytes without moving the reader index. SimpleChannelInboundHandler
        // releases the buffer once this method returns.
        byteBuf.getBytes(byteBuf.readerIndex(), datas, 0, length);
        if (connected) {
            // Two 12-byte replies switch to TLS: the first raises handshakeCount to 1, and the
            // second raises it to 2 and clears connected. If a reply of 24 bytes or more arrives
            // before any 12-byte reply, TLS starts at once. Any other reply leaves connected true.
            if (datas.length == 12) {
                handshakeCount++;
                if (handshakeCount == 2) {
                    if (connected) {
                        connected = false;
                    }
                }
            } else {
                if (handshakeCount == 0) {
                    if (datas.length >= 24) {
                        handshakeCount = 0;
                        connected = false;
                    }
                }
            }
            if (!connected) {
                //发送SSL握手
                QlgLog.debug(tag, "send tls to server", new Object[0]);
                // Client mode makes this side open the TLS handshake. The handler goes first in
                // the pipeline under the name sslhandler, so userEventTriggered can place the
                // decoder after it.
                final SSLEngine sslEngine = QLSSLContext.getSslContext().createSSLEngine();
                sslEngine.setUseClientMode(true);
                this.pipeline.addFirst("sslhandler", new SslHandler(sslEngine));
            }
        } else {
            //处理交易返回包
            if (listener != null) {
                listener.onData(datas);
            }
        }
    }

    private void reportError(String msg) {
        ResponseEvent.Builder builder = new ResponseEvent.Builder();
        builder.setErrCode(-200);
        ResponseEvent event = builder.build();
        // Posts error code -200 on the default EventBus so subscribers can react to the failed
        // socket.
        EventBus.getDefault().post(event);
    }

}
