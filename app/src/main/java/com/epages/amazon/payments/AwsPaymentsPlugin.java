/*
 * Guice module for the AmazonPayments feature. It binds the default config file, the JAX-RS
 * resources and exception mapper, each service interface to its implementation, the converters
 * from client or notification models to the application's own types, and the IPN pipeline.
 * Converters are bound by their full generic type, so a service receives the right one just by
 * declaring that parameterized Converter in its constructor. The IPN services are collected into a
 * set, and the notification parser comes from a provider method.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.model.GetOrderReferenceDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.OrderReferenceDetails;
import com.amazonservices.mws.offamazonpayments.model.SetOrderReferenceDetailsResponse;
import com.amazonservices.mws.offamazonpaymentsipn.INotificationParser;
import com.amazonservices.mws.offamazonpaymentsipn.NotificationParser;
import com.amazonservices.mws.offamazonpaymentsipn.model.OrderReference;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.inject.Provides;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.Properties;

import org.springframework.core.convert.converter.Converter;

@Feature("AmazonPayments")
public final class AwsPaymentsPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToDefaultConfig("conf/amazon-payments.conf");
        bindToJaxRs(AwsPaymentsExceptionMapper.class);

        // This Properties object can be injected only when qualified as @Named("commons"); an
        // unqualified Properties injection does not match this binding.
        bind(Properties.class).annotatedWith(Names.named("commons")).toProvider(AwsmazonPaymentCommonConfigPropertiesProvider.class);
        bind(AmazonPaymentsConfig.class).to(AmazonPaymentsConfigImpl.class);
        bind(AwsPaymentsService.class).to(AwsPaymentsServiceImpl.class);

        bind(APICheckService.class).to(APICheckServiceImpl.class);
        bind(HttpConnectionService.class).to(HttpConnectionServiceImpl.class);
        bindToJaxRs(AwsPaymentsResource.class);

        bindToJaxRs(OrderResource.class);

        bind(OrderReferenceService.class).to(OrderReferenceServiceImpl.class);
        // A TypeLiteral keeps the type arguments that erasure would drop, so each
        // Converter<Source, Target> pair is a separate binding key and several converters can
        // coexist.
        bind(new TypeLiteral<Converter<OrderReferenceDetails, OrderReferenceInfo>>() {
        }).to(OrderReferenceDetailsConverter.class);
        bind(new TypeLiteral<Converter<GetOrderReferenceDetailsResponse, OrderReferenceInfo>>() {
        }).to(GetOrderResponseConverter.class);
        bind(new TypeLiteral<Converter<SetOrderReferenceDetailsResponse, OrderReferenceInfo>>() {
        }).to(SetOrderResponseConverter.class);
        bind(new TypeLiteral<Converter<OrderReference, OrderReferenceInfo>>() {
        }).to(OrderReferenceDetailsIPNConverter.class);


        bindToJaxRs(AuthorizationResource.class);

        bind(AuthorizationService.class).to(AuthorizationServiceImpl.class);

        // This binding and the next differ only in the source package (client model vs
        // notification model); the fully qualified names must match the ones written in the
        // injecting constructors exactly.
        bind(new TypeLiteral<Converter<com.amazonservices.mws.offamazonpayments.model.AuthorizationDetails, AuthorizationDetails>>() {
        }).to(AuthorizationDetailsConverter.class);

        bind(new TypeLiteral<Converter<com.amazonservices.mws.offamazonpaymentsipn.model.AuthorizationDetails, AuthorizationDetails>>() {
        }).to(AuthorizationDetailsIPNConverter.class);

        bindToJaxRs(CaptureResource.class);

        bind(CaptureService.class).to(CaptureServiceImpl.class);

        bind(new TypeLiteral<Converter<com.amazonservices.mws.offamazonpayments.model.CaptureDetails, CaptureDetails>>() {
        }).to(CaptureDetailsConverter.class);

        bind(new TypeLiteral<Converter<com.amazonservices.mws.offamazonpaymentsipn.model.CaptureDetails, CaptureDetails>>() {
        }).to(CaptureDetailsIPNConverter.class);

        //IPN

        bindToJaxRs(IPNHandler.class);
        bind(IPNProcessor.class).to(IPNProcessorImpl.class);
        bind(IPNServiceLocator.class).to(IPNServiceLocatorImpl.class);
        bind(IPNParser.class).to(IPNParserImpl.class);
        // Every IPNService added here ends up in a single injected Set<IPNService>, so a new
        // notification handler needs its own addBinding line.
        Multibinder<IPNService> newSetBinder = Multibinder.newSetBinder(binder(), IPNService.class);
        newSetBinder.addBinding().to(IPNAuthorizationService.class);
        newSetBinder.addBinding().to(IPNCaptureService.class);
        newSetBinder.addBinding().to(IPNOrderReferenceService.class);
    }

    /**
     * The method has no scope annotation, so Guice calls it for each injection and each consumer
     * gets a new NotificationParser.
     */
    @Provides
    public INotificationParser ipnParserProvides() {
        return (new NotificationParser());
    }

}
