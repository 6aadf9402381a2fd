/*
 * Inbound handler that copies each received ByteBuf into a byte array for NettyListener.onData. It
 * turns channel events into listener calls: active gives onStateChanged(1), inactive gives 0,
 * reader idle gives onReaderIdle and all idle gives onAllIdle. install puts it in a pipeline:
 * first the subclass's initPipeline handlers, then this handler at the end, then an
 * IdleStateHandler at the very front. With a null listener, events are only logged. The event
 * overrides other than channelRead0 call the superclass, so events still pass on to later
 * handlers.
 */
package com.gallenor.base.netty;

import com.gallenor.base.logger.QlgLog;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

public abstract class QlgBaseChannelInboundHandler extends SimpleChannelInboundHandler<ByteBuf> {

    private static final String logTag = "QlgBaseChannelInboundHandler";

    private NettyListener listener;

    public QlgBaseChannelInboundHandler(NettyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void channelRead0(final ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf) throws Exception {
        int length = byteBuf.readableBytes();
        QlgLog.debug(logTag, "channelRead0--->length:" + length);

        // The copy is needed because SimpleChannelInboundHandler releases the buffer after
        // channelRead0 returns; getBytes leaves readerIndex unchanged.
        byte[] bytes = new byte[length];
        byteBuf.getBytes(byteBuf.readerIndex(), bytes, 0, length);

        if (listener != null) {
            listener.onData(bytes);
        }
    }

    public void install(ChannelPipeline pipeline) {
        initPipeline(pipeline);
        pipeline.addLast(this);

        // 从前面加
        pipeline.addFirst(new IdleStateHandler(5, 0, 30));
    }

    protected abstract void initPipeline(ChannelPipeline pipeline);

    /**
     * True once channelActive has run; it is read and written only on the channel's event loop.
     */
    private boolean activeSeen;

    /**
     * NettyNet adds the handler from the connect listener, which runs after channelActive when the
     * connect completed before the listener was added (a fast link): then the link is told here.
     */
    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        super.handlerAdded(ctx);
        if (ctx.channel().isActive()) {
            // Queued on the event loop, the check runs on the same thread as channelActive, so a
            // channelActive already waiting runs first and success is not reported twice.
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

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        activeSeen = true;
        // super passes the event on to the next handler.
        super.channelActive(ctx);
        QlgLog.debug(logTag, "channelActive");
        if (listener != null)
            listener.onStateChanged(1);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        QlgLog.debug(logTag, "channelInactive");

        if (listener != null)
            listener.onStateChanged(0);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // super checks the message type, hands a ByteBuf to channelRead0 and then releases it, and
        // passes any other message on unchanged.
        super.channelRead(ctx, msg);
        QlgLog.debug(logTag, "channelRead0--->msg" + msg);
    }

    @Override
    public void exceptionCaught(final ChannelHandlerContext channelHandlerContext, Throwable throwable) throws Exception {
        // super forwards the exception to the next handler; nothing here closes the channel.
        super.exceptionCaught(channelHandlerContext, throwable);
        QlgLog.debug(logTag, "exceptionCaught");
    }

    @Override
    public void userEventTriggered(final ChannelHandlerContext ctx, Object evt) throws Exception {
        // Forwarded first, so later handlers still see idle events.
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent stateEvent = (IdleStateEvent) evt;
            switch (stateEvent.state()) {
                case READER_IDLE:
                    if (listener != null)
                        listener.onReaderIdle();
                    QlgLog.debug(logTag, "userEventTriggered--->READER_IDLE");
                    break;

                // Never fires with the 0 writer time set in install.
                case WRITER_IDLE:
                    QlgLog.debug(logTag, "userEventTriggered--->WRITER_IDLE");
                    break;

                case ALL_IDLE:
                    QlgLog.debug(logTag, "userEventTriggered--->ALL_IDLE");
                    if (listener != null)
                        listener.onAllIdle();
                    break;
                default:
                    break;
            }
        }
    }
}
