/*
 * Lists the actions the application distinguishes, each paired with a French label. It implements
 * both Serializable and IsSerializable, so the values can pass through Java serialization and GWT
 * RPC.
 */
package fr.milavan.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public enum Action implements Serializable, IsSerializable{
	CONNECTION("Connexion"), 
	DISCONNECTION("Déconnexion"), 
	CREATE_USER("Création Profil"),
	READ_USER("Lecture Profils"),
	UPDATE_USER("Modification Profil"),
	CREATE_GROUP("Création Groupe"),
	READ_GROUP("Lecture Groupes"),
	UPDATE_GROUP("Modification Groupe"),
	CREATE_MESSAGE("Création Message"),
	UPDATE_MESSAGE("Modification Message"),
	READ_MESSAGE("Lecture Messages"),
	CLOSE_MESSAGE("Fermeture Message"),
	ADD_COMMENT("Ajout Commentaire"),
	CREATE_TYPE("Création Type"),
	READ_Type("Lecture Types"),
	UPDATE_TYPE("Modification Type"),
	CREATE_SITE("Création Site"),
	READ_SITE("Lecture Sites"),
	UPDATE_SITE("Modification Site"),
	GENERATE_PDF("Génération de PDF"),
	UNKNOW("---");
	
    private Action(String text) {
        this.text = text;
    }
        
    @Override
    public String toString() {
        // Display and string concatenation show the label, while name() and valueOf still use
        // constant names such as READ_Type.
        return text;
    }
 
    private String text;
}
