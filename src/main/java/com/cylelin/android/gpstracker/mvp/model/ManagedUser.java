package com.cylelin.android.gpstracker.mvp.model;

/** A user seen as one its manager manages (the property class of a user permission). */
public class ManagedUser extends User {
}
