package com.galvalio.banking.caramel;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's main screen. Only a shell for now, so the screens that start it compile; the start
 * issue fills it in.
 */
public class MainActivity extends AppCompatActivity {
}
