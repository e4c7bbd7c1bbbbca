// Stand-in for the Amazon payments notification (IPN) parser: reads a raw message (SNS headers, JSON envelope, XML data) into the notification objects; it does not verify the signature.
package com.amazonservices.mws.offamazonpaymentsipn;

import com.amazonservices.mws.offamazonpaymentsipn.model.AuthorizationNotification;
import com.amazonservices.mws.offamazonpaymentsipn.model.CaptureNotification;
import com.amazonservices.mws.offamazonpaymentsipn.model.OrderReferenceNotification;
import com.amazonservices.mws.offamazonpaymentsipn.notifications.INotification;
import com.amazonservices.mws.offamazonpaymentsipn.notifications.NotificationType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.StringReader;
import java.util.Map;

import javax.xml.bind.JAXBContext;

public class NotificationParser implements INotificationParser {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Override
    public INotification parseRawMessage(Map<String, String> headers, String body) throws NotificationsException {
        final String messageType = header(headers, "x-amz-sns-message-type");
        if (!"Notification".equals(messageType)) {
            throw new NotificationsException("message type " + messageType + " is not Notification", null);
        }
        try {
            final JsonNode envelope = JSON.readTree(body);
            final JsonNode message = JSON.readTree(envelope.get("Message").asText());
            final NotificationType type = NotificationType.valueOf(message.get("NotificationType").asText());
            final Object notification = JAXBContext.newInstance(AuthorizationNotification.class, CaptureNotification.class,
                    OrderReferenceNotification.class).createUnmarshaller().unmarshal(new StringReader(message.get("NotificationData").asText()));
            if (!(notification instanceof INotification) || ((INotification) notification).getNotificationType() != type) {
                throw new IllegalArgumentException("notification data is no " + type);
            }
            return (INotification) notification;
        } catch (Exception e) {
            throw new NotificationsException("cannot read the notification: " + e, e);
        }
    }

    private static String header(Map<String, String> headers, String name) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey())) {
                return header.getValue();
            }
        }
        return null;
    }
}
