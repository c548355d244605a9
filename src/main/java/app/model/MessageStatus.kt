package app.model

/** The screens' name for a message's delivery status. */
typealias MessageStatus = model.DeliveryStatus
