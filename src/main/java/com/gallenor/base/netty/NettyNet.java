/*
 * Netty connector in which each connectTo call runs a blocking connect on a ThreadPoolManager
 * thread through the shared NioGroupManager Bootstrap. The completion listeners of all attempts
 * lock this object, so the first success sets connected, channel and address and calls
 * createHandler, and later successes close their own channel. Failed attempts are tallied in
 * failCount against addressCount, and the listener hears failure (0) only when the tally reaches
 * that count. Sends write to the winning channel under the same lock, and disconnect clears
 * connected so connect can start a new round.
 */
package com.gallenor.base.netty;

import com.gallenor.base.logger.QlgLog;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.SimpleChannelInboundHandler;

public abstract class NettyNet extends NettyBaseNet {
    /**
     * Attempts that threw since the last success or the last full-failure report; guarded by this
     * object's monitor.
     */
    private int failCount = 0;

    /**
     * The winning attempt's channel; disconnect keeps the reference, so isChannelActive reports
     * the socket's own state.
     */
    protected Channel channel;

    private static final String logTag = "NettyNet";

    public abstract SimpleChannelInboundHandler createHandler(Channel channel);

    /**
     * close() only starts an asynchronous close and closeFuture() just returns a future, so this
     * returns before the socket is closed; clearing connected first makes later sends return false
     * at once.
     */
    public void disconnect() {
        connected = false;

        if (channel != null) {
            channel.close();
            channel.closeFuture();
        }
    }

    public boolean isChannelActive() {
        return channel != null && channel.isActive();
    }

    @Override
    protected void connectTo(final String host, final int port) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 15-second connect timeout is stored on the shared Bootstrap, so it stays
                    // in force for every later connect through it. sync() blocks this pool thread
                    // until the attempt completes and rethrows a failure into the catch below.
                    NioGroupManager.getInstance().getBootstrap()
                        .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 15000)
                        .connect(host, port).addListener(new ChannelFutureListener() {
                        @Override
                        public void operationComplete(ChannelFuture channelFuture) {
                            synchronized (NettyNet.this) {
                            // First success wins; any later success finds connected already true.
                            if (channelFuture.isSuccess() && !NettyNet.this.connected) {
                                failCount = 0;
                                NettyNet.this.connected = true;
                                NettyNet.this.channel = channelFuture.channel();
                                NettyNet.this.createHandler(NettyNet.this.channel);
                                NettyNet.this.address = host + ":" + port;

                                QlgLog.debug(logTag, "\u6210\u529f\u8fde\u63a5\u5730\u5740:" + NettyNet.this.address);
                            } else if (channelFuture.isSuccess()) {
                                channelFuture.channel().close();
                                channelFuture.channel().closeFuture();
                                channelFuture.cancel(true);
                            } else {
                                QlgLog.debug(logTag, "\u8fde\u63a5\u5931\u8d25:" + channelFuture.cause());
                            }
                            }
                        }
                    }).sync();
                } catch (Exception e) {
                    QlgLog.error(logTag, e.toString());
                    synchronized (NettyNet.this) {
                    // Example: three usable addresses all refused make failCount go 1, 2, 3; at 3
                    // it is reset and onStateChanged(0) fires once.
                    failCount ++;
                    if (failCount == addressCount) {
                        failCount = 0;
                        NettyListener listener = getListener();
                        if (listener != null)
                            listener.onStateChanged(0);
                    }
                    }
                }
            }
        });
    }

    @Override
    public boolean send(byte[] data) {
        return sendWithListener(data, null);
    }

    /**
     * Returns true when the write was handed to Netty, not when it reached the peer; the optional
     * listener sees the real outcome. Data is copied into a new ByteBuf, so the caller may reuse
     * the array. It shares the connect listener's monitor, so it cannot see a half-recorded
     * success.
     */
    public synchronized boolean sendWithListener(byte[] data, ChannelFutureListener listener) {
        boolean status = channel != null && connected && data != null;

        if (status) {
            ByteBuf buf = Unpooled.copiedBuffer(data);
            ChannelFuture future = channel.writeAndFlush(buf);
            if (listener != null) {
                future.addListener(listener);
            }
        }
        return status;
    }
}
