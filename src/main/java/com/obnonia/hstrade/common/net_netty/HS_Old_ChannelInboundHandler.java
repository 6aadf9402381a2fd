/*
 * Frames a length-prefixed TCP stream, watches for idleness and forwards each frame and each
 * connect or disconnect to an HS_Old_RespListener. addHandlers puts an idle watcher at the head of
 * the pipeline, then a frame decoder, then this handler, so every read arrives here as one whole
 * frame. Connection state goes to the listener as 1 or 0. Thirty seconds with no traffic either
 * way triggers listener.reconnectNet. Each frame is copied to a byte array and passed to onData.
 */
package com.obnonia.hstrade.common.net_netty;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyListener;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.nio.ByteOrder;

/**
 * 恒生老版协议--回调接口
 */
public class HS_Old_ChannelInboundHandler extends SimpleChannelInboundHandler<ByteBuf> {
    private final static String TAG = HS_Old_ChannelInboundHandler.class.getSimpleName();

    private HS_Old_RespListener listener;

    public HS_Old_ChannelInboundHandler(NettyListener listener) {
        // The cast throws ClassCastException for any other NettyListener type; null passes through
        // and turns every listener call below into a no-op.
        this.listener = (HS_Old_RespListener) listener;
    }


    public void addHandlers(ChannelPipeline pipeline) {
        //添加Length解析
        pipeline.addLast(new LengthFieldBasedFrameDecoder(ByteOrder.LITTLE_ENDIAN, 9000, 6, 2, 8, 0, true));
        //添加接口回调
        pipeline.addLast(this);
        //添加心跳
        pipeline.addFirst(new IdleStateHandler(0, 0, 30));
    }

    /**
     * Set once channelActive has run, so the deferred check in handlerAdded does not report the
     * link a second time.
     */
    private boolean activeSeen;

    // NettyNet adds this handler from the connect listener, which runs after channelActive when the
    // connect completed before the listener was added (a fast link): then the link is told here.
    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        super.handlerAdded(ctx);
        if (ctx.channel().isActive()) {
            // Queued on the channel's event loop, where channelActive also runs, so activeSeen is
            // read only after any pending activation has finished.
            ctx.executor().execute(() -> {
                if (!activeSeen) {
                    try {
                        channelActive(ctx);
                    } catch (Exception e) {
                        ctx.fireExceptionCaught(e);
                    }
                }
            });
        }
    }

    // 客户端的 TCP 链路建立成功后被调用
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        activeSeen = true;
        super.channelActive(ctx);
        QlgLog.log(TAG, "channelActive");
        if (listener != null) {
            // 1: 已连接
            listener.onStateChanged(1);
        }
    }

    // TCP 链路断开后被调用
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        QlgLog.log(TAG, "channelInactive");
        if (listener != null) {
            // 0: 已断开
            listener.onStateChanged(0);
        }

    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        QlgLog.log(TAG, "userEventTriggered");
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            switch (event.state()) {
                case READER_IDLE:
                    // 读空闲
                    QlgLog.log(TAG, "userEventTriggered--->READER_IDLE");
                    break;
                case WRITER_IDLE:
                    // 写空闲
                    QlgLog.log(TAG, "userEventTriggered--->WRITER_IDLE");
                    break;
                case ALL_IDLE:
                    // 读写空闲
                    QlgLog.log(TAG, "userEventTriggered--->ALL_IDLE");
                    if (null != listener) {
                        listener.reconnectNet();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, ByteBuf resp) throws Exception {
        int length = resp.readableBytes();
        QlgLog.log(TAG, "channelRead0--->length:" + length);
        byte[] data = new byte[length];
        // getBytes leaves the reader index unchanged. The copy is needed because
        // SimpleChannelInboundHandler releases resp once this method returns.
        resp.getBytes(resp.readerIndex(), data, 0, length);
        if (listener != null) {
            listener.onData(data);
        }
    }
}
