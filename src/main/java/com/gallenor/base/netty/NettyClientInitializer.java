/*
 * Channel initializer set on the shared Bootstrap in NioGroupManager, so it runs for each socket
 * channel that Bootstrap opens: it logs the call and adds a Netty LoggingHandler at INFO level to
 * the pipeline.
 */
package com.gallenor.base.netty;

import com.gallenor.base.logger.QlgLog;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;

public class NettyClientInitializer extends ChannelInitializer<SocketChannel>{
    private static final String logTag = "NettyClientInitializer";

    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        QlgLog.debug(logTag, "initChannel");
        /**日志*/
        ChannelPipeline pipeline = ch.pipeline();
        pipeline.addLast(new LoggingHandler(LogLevel.INFO));
    }
}
