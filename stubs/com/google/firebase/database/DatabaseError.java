package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database client's error. */
public class DatabaseError {
}
